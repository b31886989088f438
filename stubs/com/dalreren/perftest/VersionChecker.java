// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.os.Build;

/** Whether the market on this device is at least a given version. */
public class VersionChecker {
    public static boolean isVersionAtLeast(Context context, int version) {
        return VersionReader.readInt(context, "version_code", "mk") >= version;
    }

    /** Whether this device runs Android 10 (Q) or later. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
