// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;

/** Asks the market whether it serves the request the url names; no market here answers no. */
public class SupportChecker {
    public static boolean check(Context context, String url) {
        return false;
    }

    /** The client's config needs an app id and an app key; the channel key may be left out. */
    public static void checkConfig(String appId, String appKey, String channel) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("download config needs an app id and an app key");
        }
    }
}
