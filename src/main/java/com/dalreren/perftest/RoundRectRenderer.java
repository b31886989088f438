package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holds, for the whole process, how rounded rectangles are drawn; an initializer's initStatic
 * installs the drawer.
 */
public class RoundRectRenderer {

    private static volatile RoundRectDrawer drawer;

    public static void setDrawer(RoundRectDrawer drawer) {
        RoundRectRenderer.drawer = drawer;
    }

    /**
     * Draws a rounded rectangle of the given corner radius with the paint, as a plain round rect
     * or through a path.
     */
    public interface RoundRectDrawer {
        void drawRoundRect(Canvas canvas, RectF rectF, float radius, Paint paint);

        void drawRoundRectPath(Canvas canvas, RectF rectF, float radius, Paint paint);
    }
}
