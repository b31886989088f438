/*
 * A NestedScrollView whose height can be capped by a dimension read from its
 * MaxHeightNestedScrollView styleable at construction, or set later through maxHeight. When
 * maxHeight is positive, onMeasure replaces the parent's height spec with an AT_MOST spec at the
 * cap. Otherwise it passes the spec through unchanged.
 */
package com.heytap.yoli.h5.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.melvalor.drama.R

class MaxHeightNestedScrollView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    // Holds -1 only until init runs; a missing attribute then makes it 0. Any value of 0 or below
    // turns the cap off. A new value takes effect at the next measure pass.
    var maxHeight: Int = -1

    init {
        loadStyledAttributes(context, attrs, defStyleAttr)
    }

    private fun loadStyledAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.MaxHeightNestedScrollView,
                defStyleAttr,
                0
            )
        // Index 0 is the first attribute declared in the styleable.
        maxHeight =
            typedArray.getDimensionPixelSize(
                0,
                0
            )
        typedArray.recycle()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // 自定义的属性不为0时根据设置的属性，设定一个大小
        val heightSpec =
            if (maxHeight > 0) {
                val mode =
                    MeasureSpec.AT_MOST // 以自身最大高度为准，不超过设定的高度即可
                // An UNSPECIFIED parent offers no usable size, so the cap alone is used; otherwise
                // the smaller of the two wins.
                val cap =
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight
                    else minOf(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
                // AT_MOST caps the view at the smaller of maxHeight and the parent's offered
                // height, e.g. 300px content in a 200px cap measures 200px.
                MeasureSpec.makeMeasureSpec(cap, mode)
            } else {
                // 其他情况，以xml中生效的为准，如在xml中使用了weight或者吧属性使用了fill_parent match_parent
                heightMeasureSpec
            }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
