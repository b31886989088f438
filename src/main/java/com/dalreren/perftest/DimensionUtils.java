package com.dalreren.perftest;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the context's display density.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return dp * resources.getDisplayMetrics().density;
    }
}
