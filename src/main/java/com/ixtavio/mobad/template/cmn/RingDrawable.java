package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.View;

/**
 * A view that draws a ring (or disc) of the given diameter, centred, its colours swept round it
 * at the given positions.
 */
public class RingDrawable extends View {
    private final int[] colors;
    private final float[] positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int diameter;

    public RingDrawable(Context context, int[] colors, float[] positions) {
        super(context);
        this.colors = colors;
        this.positions = positions;
        paint.setColor(colors[0]);
    }

    public RingDrawable setDiameter(int diameter) {
        this.diameter = diameter;
        invalidate();
        return this;
    }

    public RingDrawable setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public RingDrawable setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        if (colors.length > 1) {
            paint.setShader(new SweepGradient(cx, cy, colors, positions));
        }
        // The stroke is drawn inside the diameter.
        final float inset = paint.getStyle() == Paint.Style.FILL ? 0 : paint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, diameter / 2f - inset, paint);
    }
}
