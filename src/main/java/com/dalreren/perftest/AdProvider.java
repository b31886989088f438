package com.dalreren.perftest;

import androidx.annotation.Nullable;

/** Hands out the ads of the slots, by slot key, and loads one a slot lacks. */
public interface AdProvider {
    /** The slot's loaded ad; null when it has none yet. */
    @Nullable
    AdHandle getAd(String adKey);

    /** Loads an ad for the slot and tells the callback how it went. */
    void requestAd(String adKey, AdLoadCallback callback);
}
