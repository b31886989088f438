/*
 * Draws a ring-shaped indicator: a full track circle with a round-capped arc on top of it. In
 * determinate mode the drawable level sets the arc's length. In indeterminate mode an endlessly
 * repeating animator spins the arc. The outer drawable holds the angles and the animator, and
 * passes drawing and every style change to the nested IndicatorPainter, which owns both Paint
 * objects. Each setter invalidates the drawable so the next draw uses the new value, and the arc
 * only spins between start() and stop().
 */
package com.dalreren.perftest

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import java.util.Objects
import kotlin.math.abs

/**
 * A custom Drawable that renders a circular indicator with optional indeterminate animation.
 */
class CircularIndicatorDrawable(context: Context?, private val indeterminate: Boolean) : Drawable(), Animatable, BackgroundStyle {

    companion object {
        private const val rotationStep = 6
        private const val animationDuration = 480
        private const val startAngle = -90
        /**
         * Base arc length in degrees; drawIndeterminate scales it between 60 and 120 as the
         * rotation advances.
         */
        private const val sweepAngle = 60
        private const val arcOffset = 30
    }

    /**
     * Null in determinate mode, so start, stop and isRunning do nothing there, and isRunning
     * returns false.
     */
    private var animator: ValueAnimator? = null
    /**
     * Kept in [0, 360) by the modulo in updateRotation.
     */
    private var rotationAngle = 0f
    private var levelAngle = 0f
    private val painter = IndicatorPainter()

    init {
        // Throws NullPointerException for a null context, even though the context is not stored.
        Objects.requireNonNull(context)
        if (indeterminate) {
            setupAnimator()
        }
    }

    private fun setupAnimator() {
        // The 0 to 1 value is never read; the animator only supplies a tick each frame, and
        // INFINITE with RESTART keeps it ticking until cancel().
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(animationDuration.toLong())
            setInterpolator(LinearInterpolator())
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { updateRotation(this@CircularIndicatorDrawable, it) }
        }
    }

    private fun updateRotation(target: CircularIndicatorDrawable, it: ValueAnimator) {
        // Adds a fixed step per frame rather than per elapsed time, so the spin speed depends on
        // frame rate; for example 354 + 6 wraps to 0.
        target.rotationAngle = (target.rotationAngle + rotationStep) % 360
        target.invalidateSelf()
    }

    fun setTrackColor(color: Int) {
        painter.setTrackColor(color)
        invalidateSelf()
    }

    /**
     * The corner radius from BackgroundStyle is used as the stroke width of both track and arc,
     * which also shrinks the ring radius in the painter.
     */
    override fun setCornerRadius(radius: Float) {
        painter.setStrokeWidth(radius)
        invalidateSelf()
    }

    override fun setStrokeColor(color: Int) {
        painter.setArcColor(color)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Integer halves: a 101 px wide bounds gives centerX 50.
        val centerX = bounds.width() / 2
        val centerY = bounds.height() / 2
        canvas.save()
        // Moves the origin to the bounds' corner so the painter can work in local coordinates; the
        // painter uses centerX for both axes, so the ring assumes square bounds.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        if (indeterminate) {
            painter.drawIndeterminate(canvas, centerX, centerY, rotationAngle)
        } else {
            painter.drawDeterminate(canvas, centerX, centerY, levelAngle)
        }
        canvas.restore()
    }

    override fun onLevelChange(level: Int): Boolean {
        if (indeterminate) {
            // The level is ignored while spinning; super returns false, so no redraw is requested.
            return super.onLevelChange(level)
        }
        // Maps level 0..10000 to 0..360 degrees, for example 2500 becomes 90.
        levelAngle = level * 360f / 10000f
        invalidateSelf()
        return true
    }

    /**
     * Alpha and the colour filter apply only to the arc paint; the track keeps its own look.
     */
    override fun setAlpha(alpha: Int) {
        painter.setArcAlpha(alpha)
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        painter.setArcColorFilter(filter)
        invalidateSelf()
    }

    override fun start() {
        // Cancelling first lets start() restart a running animator; rotationAngle is not reset, so
        // the arc continues from where it was.
        animator?.cancel()
        animator?.start()
    }

    override fun getBackground(): Drawable = this

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = animator?.isRunning ?: false

    override fun stop() {
        animator?.cancel()
    }

    /**
     * Helper class for painting indeterminate and determinate circular indicators.
     */
    class IndicatorPainter {
        private var trackColor = Color.LTGRAY
        private var arcColor = Color.RED
        private var strokeWidth = 10f

        private var trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            arcPaint.setStyle(Paint.Style.STROKE)
            arcPaint.setColor(arcColor)
            arcPaint.setStrokeWidth(strokeWidth)
            arcPaint.setStrokeCap(Paint.Cap.ROUND)
            trackPaint.setColor(trackColor)
            trackPaint.setStyle(Paint.Style.STROKE)
            trackPaint.setStrokeWidth(strokeWidth)
        }

        fun drawIndeterminate(canvas: Canvas, centerX: Int, centerY: Int, angle: Float) {
            val cx = centerX.toFloat()
            // Insets the stroke centre by a full stroke width: width 100 and stroke 10 give cx 50
            // and radius 40, so the outer edge sits at 45.
            val radius = cx - strokeWidth
            val rectF = RectF(cx - radius, cx - radius, cx + radius, cx + radius)

            canvas.drawCircle(cx, cx, radius, trackPaint)

            canvas.save()
            // Rotating -90 degrees makes angle 0 point to 12 o'clock instead of 3 o'clock.
            canvas.rotate(-90f, cx, centerY.toFloat())
            // Starts the arc 30 degrees behind the rotation, with sweep 60 × (2 − |180 − angle| /
            // 180): angle 0 gives 60, 90 gives 90 and 180 gives 120, so the arc grows and shrinks
            // once per turn.
            canvas.drawArc(rectF, angle - arcOffset, sweepAngle * (2 - abs((180 - angle) / 180)), false, arcPaint)
            canvas.restore()
        }

        fun drawDeterminate(canvas: Canvas, centerX: Int, centerY: Int, angle: Float) {
            val cx = centerX.toFloat()
            val radius = cx - strokeWidth
            val rectF = RectF(cx - radius, cx - radius, cx + radius, cx + radius)

            canvas.drawCircle(cx, cx, radius, trackPaint)

            canvas.save()
            canvas.rotate(-90f, cx, centerY.toFloat())
            // Sweeps clockwise from the top; a levelAngle of 90 draws a quarter ring.
            canvas.drawArc(rectF, 0f, angle, false, arcPaint)
            canvas.restore()
        }

        fun setTrackColor(color: Int) {
            this.trackColor = color
            trackPaint.setColor(trackColor)
        }

        fun setArcColor(color: Int) {
            this.arcColor = color
            arcPaint.setColor(arcColor)
        }

        /**
         * Both paints share one width, so the track and the arc always have the same thickness.
         */
        fun setStrokeWidth(width: Float) {
            this.strokeWidth = width
            arcPaint.setStrokeWidth(strokeWidth)
            trackPaint.setStrokeWidth(strokeWidth)
        }

        fun setArcAlpha(alpha: Int) {
            arcPaint.setAlpha(alpha)
        }

        fun setArcColorFilter(filter: ColorFilter?) {
            arcPaint.setColorFilter(filter)
        }
    }
}
