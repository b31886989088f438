package com.heytap.yoli.shortDrama.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image with a light band sweeping across it from the moment it is shown until [stopScan].
 */
class ScanningImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val scanPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var scanOffset = -1f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            scanOffset = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        stopScan()
        super.onDetachedFromWindow()
    }

    fun stopScan() {
        animator.cancel()
        scanOffset = -1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scanOffset < 0f || width == 0) return
        val band = width / 3f
        val left = -band + (width + band) * scanOffset
        scanPaint.shader = LinearGradient(
            left, 0f, left + band, 0f,
            intArrayOf(0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(left, 0f, left + band, height.toFloat(), scanPaint)
    }
}
