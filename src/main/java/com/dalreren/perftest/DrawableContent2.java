/*
 * Content that paints itself onto a canvas under a parent matrix and alpha, and reports its bounds
 * into a caller-supplied rectangle.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawableContent2 extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
