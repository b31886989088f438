package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Sets up how RoundRectRenderer draws; the base draws with the canvas's own round rect, subclasses
 * install other drawers.
 */
public class BaseInitializer {

    public void initStatic() {
        RoundRectRenderer.setDrawer(new RoundRectRenderer.RoundRectDrawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rectF, float radius, Paint paint) {
                canvas.drawRoundRect(rectF, radius, radius, paint);
            }

            @Override
            public void drawRoundRectPath(Canvas canvas, RectF rectF, float radius, Paint paint) {
                Path path = new Path();
                path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
                canvas.drawPath(path, paint);
            }
        });
    }
}
