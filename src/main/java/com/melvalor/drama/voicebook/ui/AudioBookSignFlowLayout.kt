/*
 * Lays out tag views in one horizontal row. onMeasure walks the children in order, keeps those
 * whose widths plus horizontal margins fit inside the padded width, and records that row and its
 * tallest height. onLayout reads those lists, so it depends on onMeasure having run first, and
 * places each kept child left to right from the top-left padding. setChildren replaces all
 * children and gives each TextView entry a click callback that reports the view and its list index
 * to the registered listener.
 */
package com.melvalor.drama.voicebook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max

class AudioBookSignFlowLayout : ViewGroup {

    /**
     * onMeasure fills these three lists in parallel and clears them at its start. lines holds each
     * row's kept children, lineHeights holds the row's tallest child plus vertical margins, and
     * remainingWidths holds the unused content width.
     */
    private val remainingWidths: MutableList<Int> = ArrayList()
    private val lineHeights: MutableList<Int> = ArrayList()
    private val lines: MutableList<List<View>> = ArrayList()

    private var tagClickListener: OnTagClickListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning MarginLayoutParams here and from generateDefaultLayoutParams gives children the
     * margin fields that onMeasure and onLayout cast to.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentLeft = paddingLeft
        // Rows start at paddingTop, and the measured height adds the vertical padding.
        var currentTop = paddingTop
        for (currentLine in lines) {
            for (child in currentLine) {
                val lp = child.layoutParams as MarginLayoutParams
                // A child's box is offset by its own left and top margins; its right margin only
                // widens the advance to the next child.
                val left = currentLeft + lp.leftMargin
                val top = currentTop + lp.topMargin
                child.layout(
                    left,
                    top,
                    left + child.measuredWidth,
                    top + child.measuredHeight
                )
                currentLeft += (child.measuredWidth + lp.leftMargin
                        + lp.rightMargin)
            }
            currentLeft = paddingLeft
            // Every row advances by the first row's height, and onMeasure records only that one
            // row.
            currentTop += lineHeights[0]
        }
    }

    // Only a single line is measured; children that no longer fit are left out.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        remainingWidths.clear()
        lineHeights.clear()
        lines.clear()
        // Content width after horizontal padding; the paddings are added back for the measured
        // width.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var currentLineWidth = 0
        var currentLineHeight = 0
        var currentLine: MutableList<View> = ArrayList<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            // measureChild takes only this view's padding into account, not the child's margins;
            // the margins are added to the width right after.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as MarginLayoutParams
            // The first child that overflows ends the scan, so later children are skipped even
            // when they are narrower. Example: with a content width of 300 and children 120 wide
            // including margins, the total goes 120, then 240; a third child would make 360 > 300,
            // so the scan stops.
            if (currentLineWidth + (child.measuredWidth + lp.leftMargin + lp.rightMargin) > widthSize) {
                break
            } else {
                currentLineWidth += (child.measuredWidth + lp.leftMargin + lp.rightMargin)
                currentLine.add(child)
            }
        }
        // With no child that fits, nothing is recorded and the measured height is the padding.
        if (currentLine.isNotEmpty()) {
            var maxLineHeight = 0
            for (child in currentLine) {
                val lp = child.layoutParams as MarginLayoutParams
                maxLineHeight = max(
                    maxLineHeight,
                    (child.measuredHeight + lp.topMargin + lp.bottomMargin)
                )
            }
            currentLineHeight += maxLineHeight
            lines.add(currentLine)
            lineHeights.add(maxLineHeight)
            remainingWidths.add(widthSize - currentLineWidth)
        }
        setMeasuredDimension(widthSize + paddingLeft + paddingRight, currentLineHeight + paddingTop + paddingBottom)
    }

    fun setChildren(list: List<View>?) {
        if (list == null) {
            return
        }
        removeAllViews()
        // Only TextView entries get a click listener. It reads tagClickListener at click time, so
        // a listener set after setChildren still receives clicks, with i as the position in the
        // given list.
        for (i in list.indices) {
            addView(list[i])
            if (list[i] is TextView) {
                list[i].setOnClickListener { v ->
                    if (tagClickListener != null) {
                        tagClickListener!!.onTagClick(list[i], i)
                    }
                }
            }
        }
    }

    fun interface OnTagClickListener {
        fun onTagClick(v: View?, index: Int)
    }

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        tagClickListener = listener
    }
}
