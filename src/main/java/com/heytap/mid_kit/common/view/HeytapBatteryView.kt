package com.heytap.mid_kit.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The battery gauge of the full-screen player's title bar: an outlined body with a cap, filled in
 * proportion to power (0..100), red when the battery is low.
 */
class HeytapBatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var power: Int = FULL
        set(value) {
            field = value.coerceIn(0, FULL)
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.WHITE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val body = RectF()
    private val level = RectF()
    private val cap = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((DEFAULT_WIDTH_DP * density).toInt(), widthMeasureSpec),
            resolveSize((DEFAULT_HEIGHT_DP * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = outlinePaint.strokeWidth
        val capWidth = width * CAP_RATIO
        body.set(stroke / 2, stroke / 2, width - capWidth - stroke / 2, height - stroke / 2)
        canvas.drawRoundRect(body, stroke * 2, stroke * 2, outlinePaint)
        cap.set(body.right, height * 0.3f, width.toFloat(), height * 0.7f)
        fillPaint.color = Color.WHITE
        canvas.drawRect(cap, fillPaint)
        val inset = stroke * 1.5f
        val inner = body.width() - inset * 2
        level.set(body.left + inset, body.top + inset, body.left + inset + inner * power / FULL, body.bottom - inset)
        fillPaint.color = if (power <= LOW) Color.RED else Color.WHITE
        canvas.drawRect(level, fillPaint)
    }

    companion object {
        private const val FULL = 100
        private const val LOW = 20
        private const val CAP_RATIO = 0.08f
        private const val DEFAULT_WIDTH_DP = 24f
        private const val DEFAULT_HEIGHT_DP = 12f
    }
}
