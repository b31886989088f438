// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;

/**
 * Reads an integer the market publishes about itself (its version code, its protocol version) for
 * one group of its interface. With no market here every value reads as 0 (not there).
 */
public class VersionReader {
    public static int readInt(Context context, String key, String group) {
        return 0;
    }
}
