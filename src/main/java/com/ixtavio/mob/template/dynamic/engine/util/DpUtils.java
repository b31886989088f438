package com.ixtavio.mob.template.dynamic.engine.util;

import android.content.Context;

/**
 * dp to pixels for the dynamic ad templates' views.
 */
public final class DpUtils {
    private DpUtils() {
    }

    /** dp in pixels of the context's display, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
