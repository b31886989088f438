/*
 * Reads the foreground scale percent of an adaptive icon through a platform wrapper and returns it
 * as a plain Object.
 */
package com.dalreren.perftest;

import android.graphics.drawable.AdaptiveIconDrawable;

import com.color.inner.graphics.AdaptiveIconDrawableWrapper;

public class AdaptiveIconHelper {
    public static Object getForegroundScale(AdaptiveIconDrawable adaptiveIconDrawable) {
        return AdaptiveIconDrawableWrapper.getForegroundScalePercent(adaptiveIconDrawable);
    }
}
