package com.dalreren.perftest;

import android.util.Log;

/** Reports an ad slot's events with the app's state at the time, to logcat. */
public final class AdStateReporter {
    private static final String TAG = "AdStateReporter";
    private static final AdStateReporter INSTANCE = new AdStateReporter();

    private AdStateReporter() {
    }

    public static AdStateReporter getInstance() {
        return INSTANCE;
    }

    public void report(AdLoaderContext adContext, String adKey, EventState state) {
        Log.i(TAG, "ad event of " + adKey + " in " + adContext.getContext() + ", app " + state);
    }
}
