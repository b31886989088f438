package com.color.inner.graphics;

import android.graphics.drawable.AdaptiveIconDrawable;

/**
 * Stand-in for the phone maker's system-framework wrapper over AdaptiveIconDrawable's internal
 * foreground scale (present only on its own ROM). The stock drawable draws its foreground unscaled,
 * so the scale here is 1.
 */
public class AdaptiveIconDrawableWrapper {
    private AdaptiveIconDrawableWrapper() {}

    public static float getForegroundScalePercent(AdaptiveIconDrawable drawable) {
        return 1f;
    }
}
