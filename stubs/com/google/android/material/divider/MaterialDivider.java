// Stands in for com.google.android.material.divider.MaterialDivider (material 1.5.0+). The build
// uses material 1.4.0 (the newest whose resources pass Debian's aapt), which lacks this class.
package com.google.android.material.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal divider line: one device pixel per dp of thickness (1dp by default), drawn across
 * its width in the divider colour.
 */
public class MaterialDivider extends View {
    private final Paint paint = new Paint();
    private int thickness;

    public MaterialDivider(Context context) {
        this(context, null);
    }

    public MaterialDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.argb(0x1f, 0, 0, 0));
    }

    public void setDividerThickness(int thickness) {
        this.thickness = thickness;
        requestLayout();
    }

    public int getDividerThickness() {
        return thickness;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getDividerColor() {
        return paint.getColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : thickness;
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), Math.min(thickness, getHeight()), paint);
    }
}
