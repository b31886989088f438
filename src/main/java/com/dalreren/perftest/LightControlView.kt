package com.dalreren.perftest

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The volume / brightness overlay of the simple player view: a bar across the middle whose fill
 * is the value being set (0..1). The player view keeps its width to the video content's.
 */
class LightControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0xff, 0xff, 0xff) }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var value = 0f

    /** Whether the value shown is the brightness (else the volume). */
    var isBrightness = false
        private set

    fun setValue(value: Float, brightness: Boolean) {
        this.value = value.coerceIn(0f, 1f)
        isBrightness = brightness
        invalidate()
    }

    /**
     * Fits the overlay to the video content: the content's width when it is laid out and narrower
     * than the player view, else the player view's width.
     */
    fun updateWidth(viewWidth: Int, contentWidth: Int) {
        val width = if (contentWidth in 1..viewWidth) contentWidth else viewWidth
        val params = layoutParams ?: return
        if (width > 0 && params.width != width) {
            params.width = width
            layoutParams = params
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width / 3f
        val barHeight = resources.displayMetrics.density * 4
        val left = (width - barWidth) / 2
        val top = (height - barHeight) / 2
        rect.set(left, top, left + barWidth, top + barHeight)
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint)
        rect.right = left + barWidth * value
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, fillPaint)
    }
}
