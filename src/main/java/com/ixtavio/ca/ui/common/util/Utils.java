package com.ixtavio.ca.ui.common.util;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Small view helpers of the ad UI: dp to pixel conversion, rounded outlines and number checks.
 */
public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixelFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(convertDpToPixelFloat(dp));
    }

    /**
     * Clips the view to a rectangle with corners of this radius, in pixels; 0 clips to the plain
     * bounds.
     */
    public static void setViewRoundOutline(View view, final float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static boolean isValueClose(float value, float target, float tolerance) {
        return Math.abs(value - target) <= tolerance;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
