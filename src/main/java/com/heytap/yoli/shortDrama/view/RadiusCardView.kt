/*
 * Clips a Material card to a rounded rectangle whose four corners can each have their own radius,
 * read once from XML attributes. The built-in card radius is zeroed and the background replaced
 * with an empty ColorDrawable, so the rounding comes from the path clip applied in onDraw before
 * the card draws.
 */
package com.heytap.yoli.shortDrama.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.melvalor.drama.R

class RadiusCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.melvalor.drama.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val radiusTopLeft: Float
    private val radiusTopRight: Float
    private val radiusBottomRight: Float
    private val radiusBottomLeft: Float

    init {
        // Zeroed so the card's own uniform corner shape adds no rounding beyond the per-corner
        // clip.
        radius = 0f
        // The TypedArray is recycled once read; every corner defaults to 0f when its attribute is
        // missing.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        radiusTopLeft = a.getDimension(R.styleable.RadiusCardView_radiusTopLeft, 0f)
        radiusTopRight = a.getDimension(R.styleable.RadiusCardView_radiusTopRight, 0f)
        radiusBottomRight = a.getDimension(R.styleable.RadiusCardView_radiusBottomRight, 0f)
        radiusBottomLeft = a.getDimension(R.styleable.RadiusCardView_radiusBottomLeft, 0f)
        a.recycle()
        setBackground(ColorDrawable())
    }

    /**
     * The drawing rect is the visible area in scrolled coordinates, so the clip follows any scroll
     * offset.
     */
    private fun getRectF(): RectF {
        val drawingRect = Rect()
        getDrawingRect(drawingRect)
        return RectF(drawingRect)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val path = Path()
        // addRoundRect takes x and y radius pairs clockwise from top-left; repeating each value
        // makes circular corners, e.g. radiusTopLeft 8 gives an 8 by 8 arc.
        path.addRoundRect(
            getRectF(),
            floatArrayOf(
                radiusTopLeft, radiusTopLeft,
                radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight,
                radiusBottomLeft, radiusBottomLeft
            ),
            Path.Direction.CW
        )
        // INTERSECT keeps only the area inside the rounded path, so the corner pieces outside it
        // are not drawn.
        canvas.clipPath(path, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }
}
