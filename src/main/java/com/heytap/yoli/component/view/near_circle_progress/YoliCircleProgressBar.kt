package com.heytap.yoli.component.view.near_circle_progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Loading indicator: a ring with an arc in [circleColor] that turns while the view is shown.
 */
class YoliCircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()
    private var startAngle = 0f

    var circleColor: Int = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (32 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f - paint.strokeWidth
        if (radius <= 0f) {
            return
        }
        val cx = width / 2f
        val cy = height / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.color = circleColor
        paint.alpha = 0x40
        canvas.drawOval(bounds, paint)
        paint.alpha = 0xff
        canvas.drawArc(bounds, startAngle, 90f, false, paint)
        if (isShown) {
            startAngle = (startAngle + 8f) % 360f
            postInvalidateOnAnimation()
        }
    }
}
