/*
 * A view that draws two short rounded strokes bursting up and to the right from its centre, driven
 * by a progress value that an animator can set through FIREWORK_PROGRESS. Each setCurrentProgress
 * recomputes the second stroke's radii and the shared paint alpha, then schedules a redraw; onDraw
 * computes the first stroke's lengths itself. onSizeChanged must have run for the centre and
 * maxRadius to be non-zero.
 */
package com.heytap.yoli.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.annotation.ColorInt;

public class FireworkView extends View {
    /**
     * The second stroke sits at 270 + 19 = 289 degrees, just right of straight up, since screen y
     * grows downward.
     */
    private static final int ANGLE_STEP = 19;
    private static final int LINE_COUNT = 2;

    private int color = 0xFFFF5722;
    private int width = 0;
    private int height = 0;
    private int centerX;
    private int centerY;

    private final Paint paint = new Paint();
    private float progress = 0.f;
    private float maxRadius;
    private float innerRadius = 0.f;
    private float outerRadius = 0.f;
    private float primaryLength = 0.f;
    private float secondaryLength = 0.f;

    /**
     * Lets an ObjectAnimator animate progress, routing each value through setCurrentProgress so
     * the radii and alpha stay in step.
     */
    public static final Property<FireworkView, Float> FIREWORK_PROGRESS =
            new Property<FireworkView, Float>(Float.class, "fireworkProgress") {
                @Override
                public Float get(FireworkView object) {
                    return object.getCurrentProgress();
                }

                @Override
                public void set(FireworkView object, Float value) {
                    object.setCurrentProgress(value);
                }
            };

    public FireworkView(Context context) {
        this(context, null);
    }

    public FireworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAlpha(0);
        paint.setColor(color);
    }

    private void updateAlpha() {
        // Progress up to 0.8 leaves alpha at 255; from 0.8 to 1 it falls linearly to 0, so 0.9
        // gives 127. The lower clamp bounds how far values below 0.8 map, and the outer clamp caps
        // them at 255.
        double p = (float) clamp(progress, 0.6f, 1.0);
        int alpha = (int) clamp(mapRange(p, 0.8f, 1.0, 255, 0), 0, 255);
        paint.setAlpha(alpha);
    }

    private void updateRadii() {
        // At progress 0 the stroke spans 0.1 to 0.5 of maxRadius; at 1 both ends reach maxRadius,
        // shrinking the stroke to a point as it moves out.
        innerRadius = maxRadius * (progress * 0.9f + 0.1f);
        outerRadius = maxRadius * (progress * 0.5f + 0.5f);
    }

    public static double clamp(double x, double min, double max) {
        return Math.min(Math.max(x, min), max);
    }

    /**
     * Maps value linearly from [in_min, in_max] onto [out_min, out_max], extrapolating outside the
     * input range.
     */
    public static double mapRange(double value, double in_min, double in_max, double out_min, double out_max) {
        return out_min + (value - in_min) / (in_max - in_min) * (out_max - out_min);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Integer division, so a width of 45 gives a 4 px stroke.
        paint.setStrokeWidth(width / 10);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int angle;
        int x0, y0, x1, y1;

        for (int i = 0; i < LINE_COUNT; ++i) {
            //画线
            if (i == 0) {
                // The first stroke runs from primaryLength to secondaryLength along 270 + 2 * 29 =
                // 328 degrees, shifted 10 px right. With maxRadius 60 at progress 0.5, the lengths
                // are 24.75 and 29.25.
                primaryLength = maxRadius * 3 / 4 * (progress * 0.9f + 0.1f);
                secondaryLength = maxRadius * 3 / 4 * (progress * 0.7f + 0.3f);

                angle = (270) + (LINE_COUNT - i) * 29;
                x0 = (int) (centerX + 10 + primaryLength * Math.cos(angle * Math.PI / 180));
                y0 = (int) (centerY + primaryLength * Math.sin(angle * Math.PI / 180));

                x1 = (int) (centerX + 10 + secondaryLength * Math.cos(angle * Math.PI / 180));
                y1 = (int) (centerY + secondaryLength * Math.sin(angle * Math.PI / 180));
            } else {
                angle = (270) + (LINE_COUNT - i) * ANGLE_STEP;

                x0 = (int) (centerX + innerRadius * Math.cos(angle * Math.PI / 180));
                y0 = (int) (centerY + innerRadius * Math.sin(angle * Math.PI / 180));

                x1 = (int) (centerX + outerRadius * Math.cos(angle * Math.PI / 180));
                y1 = (int) (centerY + outerRadius * Math.sin(angle * Math.PI / 180));
            }
            canvas.drawLine(x0, y0, x1, y1, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (width != 0 && height != 0) {
            // A size from setSize replaces the measured one only when both dimensions are
            // non-zero.
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Integer division comes before the conversion, so w = 100 gives 66, not 66.7.
        maxRadius = w * 2 / 3;
    }

    public void setColor(@ColorInt final int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public float getCurrentProgress() {
        return progress;
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;

        updateRadii();
        updateAlpha();

        // postInvalidate rather than invalidate lets the progress be set from a non-UI thread.
        postInvalidate();
    }

}
