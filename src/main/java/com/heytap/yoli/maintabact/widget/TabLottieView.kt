/*
 * A Lottie animation view for a tab that can also paint a solid dot in its top-right corner over
 * the animation. The dot is drawn only when the XML attributes set mode to 1, with a fixed color
 * and a radius taken from a dimension resource.
 */
package com.heytap.yoli.maintabact.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.melvalor.drama.R

/** 自定义Tab的LottieAnimationView,增加绘制圆点的能力，
 * 目前圆点绘制仅支持固定大小的圆点。
 */
class TabLottieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAt: Int = 0
) : LottieAnimationView(context, attrs, defStyleAt) {

    private var tabIndex = 0

    private val paint: Paint by lazy {
        Paint()
    }
    private val mDrawFilter: PaintFlagsDrawFilter by lazy {
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    private val mRadius: Int by lazy { resources.getDimensionPixelSize(R.dimen.dp_6) }
    /**
     * This is a Long literal because the value exceeds the Int range, and init's toInt() keeps its
     * low 32 bits as the ARGB paint color.
     */
    private val color = 0xffe32e27
    private var entryType: String = ""
    private var mode: Int = 0

    init {
        paint.color = color.toInt()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL_AND_STROKE

        attrs?.let {
            val t = context.obtainStyledAttributes(attrs, R.styleable.RedTipTextView)
            // This reads the first attribute of the styleable. With no attributes, mode stays 0
            // and no dot is drawn.
            mode = t.getInt(0, 0)
            t.recycle()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        try {
            // Any Exception from the base Lottie draw is caught and dropped, so the dot below is
            // still painted.
            super.onDraw(canvas)
        } catch (ex: Exception) {
        }
        if (mode == 1) {
            //只有在配置mode==1时才绘制自定义的圆点
            val width = width
            canvas.setDrawFilter(mDrawFilter)
            // The center sits one radius in from the right and top edges, so the dot touches both:
            // radius 18 and width 100 give center (82, 18).
            canvas.drawCircle(width - mRadius.toFloat(), mRadius.toFloat(), mRadius.toFloat(), paint)
        }
    }

    fun setEntryType(entryType: String) {
        this.entryType = entryType
    }
}
