/*
 * Abstract base for drawing a source bitmap onto a canvas with a given alpha; subclasses implement
 * draw and use the public rect and size fields as shared geometry state.
 */
package com.dalreren.perftest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BitmapRenderer<R extends RenderState, W extends RenderTarget> {
    public final R params;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public int targetWidth;
    public int targetHeight;
    public int sourceWidth;
    public int sourceHeight;
    public int alpha;

    public BitmapRenderer(R params) {
        this.params = params;
    }

    public abstract Bitmap draw(Canvas canvas, Paint paint, int alpha, Bitmap source, W target);
}
