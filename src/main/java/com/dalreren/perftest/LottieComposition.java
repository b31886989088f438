package com.dalreren.perftest;

import android.util.Log;

/**
 * What parsing an animation file gathers about the whole animation: the warnings met on the way (logged)
 * and whether any stroke is dashed.
 */
public class LottieComposition {
    private boolean hasDashPattern;

    public void addWarning(String warning) {
        Log.w("LottieComposition", warning);
    }

    public void setHasDashPattern(boolean hasDashPattern) {
        this.hasDashPattern = hasDashPattern;
    }
}
