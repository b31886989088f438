/*
 * A ring progress drawable with two modes: determinate, driven by the drawable level, or
 * indeterminate, spun by a repeating ValueAnimator. The outer class keeps the angles and the
 * animation. The nested RingPainter owns the paints and draws a full track circle plus an arc,
 * rotated so that angle 0 points up. Style setters pass through to the painter and then invalidate
 * the drawable. The mode is fixed at construction.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class RingProgressDrawable extends Drawable implements Animatable {

    // 动画
    private final boolean indeterminate; // 是否动画
    /**
     * Created only in indeterminate mode. When it is null, start and stop do nothing and isRunning
     * is false.
     */
    private ValueAnimator animator;

    private final RingPainter ringPainter = new RingPainter();

    /**
     * Current spin angle in degrees, in [0, 360). It is advanced only by animator updates.
     */
    private float rotation = 0f;
    /**
     * Determinate sweep in degrees, derived from the level.
     */
    private float levelAngle = 0f;

    public RingProgressDrawable(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate) {
            initAnimator();
        }
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The animated 0–1 value is never read. The infinite repeat only keeps update callbacks
        // coming.
        animator.setDuration(480);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each callback adds 6 degrees, wrapping at 360. So the spin speed follows the
                // number of callbacks, not the 480 ms duration.
                rotation = (rotation + 6) % 360;
                invalidateSelf();
            }
        });
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public final void start() {
        if (animator != null) {
            // Cancelling first makes start restart the animator even if it is running. rotation is
            // not reset, so the spin continues from its current angle.
            animator.cancel();
            animator.start();
        }
    }

    @Override
    public final void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean onLevelChange(int level) {
        // Levels are ignored in indeterminate mode, and the base Drawable result (false, no
        // redraw) is returned.
        if (indeterminate) {
            // 动画下不支持设置level
            return super.onLevelChange(level);
        }

        // Levels 0–10000 map linearly to 0–360 degrees. Example: level 2500 gives 90.
        levelAngle = level * 360f / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and the colour filter change only the arc paint. The track is unaffected.
        ringPainter.setAlpha2(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        ringPainter.setColorFilter2(filter);
        invalidateSelf();
    }

    public final void setStrokeWidth(float strokeWidth) {
        ringPainter.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public final void setArcColor(int arcColor) {
        ringPainter.setArcColor(arcColor);
        invalidateSelf();
    }

    public final void setTrackColor(int trackColor) {
        ringPainter.setTrackColor(trackColor);
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Centre comes from width and height only; the canvas is shifted to the bounds offset.
        float centerX = bounds.width() / 2;
        // Both halves use integer division before the conversion to float. Example: a width of 101
        // gives 50.
        float centerY = bounds.height() / 2;

        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (indeterminate) {
            ringPainter.drawIndeterminate(canvas, (int) centerX, (int) centerY, rotation);
        } else {
            ringPainter.drawDeterminate(canvas, (int) centerX, (int) centerY, levelAngle);
        }
        canvas.restore();
    }

    /**
     * Holds the stroke and colour style and does the drawing. The outer drawable supplies the
     * centre and angle on each draw.
     */
    public static final class RingPainter {

        // Paint
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 样式参数
        private float strokeWidth = 10f;
        private int arcColor = 0xFFFF0000;
        /**
         * Default stroke and colours, used until the setters are called.
         */
        private int trackColor = 0xFFCCCCCC;

        public RingPainter() {
            // Arc setup
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setColor(arcColor);
            arcPaint.setStrokeWidth(strokeWidth);
            // A round cap gives the arc ends a rounded look. The track keeps the default cap.
            arcPaint.setStrokeCap(Paint.Cap.ROUND);

            // Track setup
            trackPaint.setColor(trackColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);
        }

        public final void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            arcPaint.setStrokeWidth(strokeWidth);
            trackPaint.setStrokeWidth(strokeWidth);
        }

        public final void setArcColor(int arcColor) {
            this.arcColor = arcColor;
            arcPaint.setColor(arcColor);
        }

        public final void setTrackColor(int trackColor) {
            this.trackColor = trackColor;
            trackPaint.setColor(trackColor);
        }

        public final void setAlpha2(int alpha) {
            arcPaint.setAlpha(alpha);
        }

        public final void setColorFilter2(ColorFilter colorFilter) {
            arcPaint.setColorFilter(colorFilter);
        }

        /**
         * 绘制确定进度
         */
        public final void drawDeterminate(Canvas canvas, int centerX, int centerY, float levelAngle) {
            // The radius is taken from the horizontal centre, so the ring assumes bounds that
            // are not wider than tall.
            float radius2 = centerX - strokeWidth;

            // 圆环矩形
            RectF oval = new RectF(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);

            // 背景轨道
            canvas.drawCircle(centerX, centerY, radius2, trackPaint);

            canvas.save();
            // Rotating by -90 degrees about the centre moves angle 0 to twelve o'clock, so a
            // 90-degree sweep ends at three o'clock.
            canvas.rotate(-90, centerX, centerY);

            // 绘制进度弧
            canvas.drawArc(oval, 0, levelAngle, false, arcPaint);

            canvas.restore();
        }

        /**
         * 绘制不确定进度
         */
        public final void drawIndeterminate(Canvas canvas, int centerX, int centerY, float rotation) {
            // The radius is the horizontal centre minus a full stroke width. Since the stroke is
            // centred on the path, half a stroke is left as margin. Example: width 100 and stroke
            // 10 give radius 40, with the outer edge 5 px inside.
            float radius2 = centerX - strokeWidth;

            // 圆环矩形
            RectF oval = new RectF(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);

            // 背景轨道
            canvas.drawCircle(centerX, centerY, radius2, trackPaint);

            // The sweep below grows from 60 degrees at rotation 0 to 120 at rotation 180, then
            // shrinks back. At rotation 90 it is 90. The arc starts 30 degrees behind the current
            // rotation.
            canvas.save();
            canvas.rotate(-90, centerX, centerY);

            // 不定工具中的旋转弧大小
            float sweep = (2f - Math.abs((180f - rotation) / 180f)) * 60f;

            // 绘制旋转弧
            canvas.drawArc(oval, rotation - 30f, sweep, false, arcPaint);

            canvas.restore();
        }
    }
}
