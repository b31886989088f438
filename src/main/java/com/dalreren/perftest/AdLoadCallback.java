package com.dalreren.perftest;

import android.util.Log;

/**
 * Told how an ad request of a slot ends: the ad it loaded (kept by the provider for the slot's next
 * getAd) or the failure; both are logged.
 */
public class AdLoadCallback {
    private static final String TAG = "AdLoadCallback";

    public void onAdLoaded(String adKey, AdHandle ad) {
        Log.i(TAG, "ad loaded for " + adKey);
    }

    public void onAdFailed(String adKey, int code, String message) {
        Log.w(TAG, "no ad for " + adKey + ": " + code + " " + message);
    }
}
