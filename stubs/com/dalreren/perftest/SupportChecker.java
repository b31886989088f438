// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;

/** Asks the market whether it serves the request the url names; no market here answers no. */
public class SupportChecker {
    public static boolean check(Context context, String url) {
        return false;
    }
}
