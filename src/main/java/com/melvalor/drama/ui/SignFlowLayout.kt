/*
 * Lays out children left to right in a single row, measuring them in order and placing only those
 * whose width plus margins fits the width left after padding. The measuring pass fills lines,
 * lineHeights and remainingWidths; onLayout, findViewsByTag and getVisibleChildCount read that
 * state, so they reflect the last measure. setChildren replaces all children and routes their
 * clicks, with their list index, to the tag-click listener.
 */
package com.melvalor.drama.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.melvalor.drama.R

class SignFlowLayout : ViewGroup {
    interface OnTagClickListener {
        fun onTagClick(view: View, position: Int)
    }

    /**
     * Each list is rebuilt from scratch by onMeasure, which adds at most one entry, for the single
     * row.
     */
    private val remainingWidths: MutableList<Int> = ArrayList()
    private var onTagClickListener: OnTagClickListener? = null
    private val lineHeights: MutableList<Int> = ArrayList()
    private val lines: MutableList<List<View>> = ArrayList()
    private var allowOverflow = false // 为 true 时跳过放不下的子 View 继续排列，默认为 false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Only this constructor reads the styleable attribute; the one- and two-argument
        // constructors leave allowOverflow false.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SignFlowLayoutStyle, defStyleAttr, 0)
        allowOverflow = typedArray?.getBoolean(0, false) ?: false
        typedArray?.recycle()
    }

    /**
     * Searches only the placed row, so children dropped while measuring are never returned;
     * matching uses equals against the tag string.
     */
    fun findViewsByTag(tag: String): List<View> {
        val viewsWithTag: MutableList<View> = ArrayList()
        if (!lines.isEmpty()) {
            val firstLine = lines[0]
            for (view in firstLine) {
                if (view.tag == tag) {
                    viewsWithTag.add(view)
                }
            }
        }
        return viewsWithTag
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var cLeft = paddingLeft
        var lineHeight = paddingTop
        for (lineChildren in lines) {
            for (view in lineChildren) {
                val margin = view.layoutParams as MarginLayoutParams
                val lc = cLeft + margin.leftMargin
                val tc = lineHeight + margin.topMargin
                val rc = lc + view.measuredWidth
                val bc = tc + view.measuredHeight
                view.layout(lc, tc, rc, bc)
                cLeft += view.measuredWidth + margin.leftMargin + margin.rightMargin
            }
            cLeft = paddingLeft
            lineHeight += lineHeights[0]
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        remainingWidths.clear()
        lineHeights.clear()
        lines.clear()
        // Width available to children excludes padding; the measured size adds the padding back.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val childCount = childCount
        val lineChildren: MutableList<View> = ArrayList()
        var height = 0
        var lineWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // measureChild subtracts this layout's padding but not the child's margins, which are
            // added into childWidth just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val params = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + params.leftMargin + params.rightMargin
            // Example: with 300 px available and children 120, 200 and 60 px wide including
            // margins, the 200 px child does not fit after 120; by default the loop stops there
            // with one child, while allowOverflow skips it and places the 60 px child, leaving 120
            // px in remainingWidths.
            if (lineWidth + childWidth <= widthSize) {
                lineChildren.add(child)
                lineWidth += childWidth
            } else if (!allowOverflow) {
                break
            }
        }
        if (!lineChildren.isEmpty()) {
            var lineHeight = 0
            for (view in lineChildren) {
                val margin = view.layoutParams as MarginLayoutParams
                // Row height is the tallest placed child including its vertical margins; with no
                // placed children the measured height is just the padding.
                lineHeight = maxOf(lineHeight, view.measuredHeight + margin.topMargin + margin.bottomMargin)
            }
            height += lineHeight
            lines.add(lineChildren)
            lineHeights.add(lineHeight)
            remainingWidths.add(widthSize - lineWidth)
        }
        // Width always reports the full size from the spec, whatever its mode.
        setMeasuredDimension(widthSize + paddingLeft + paddingRight, height + paddingTop + paddingBottom)
    }

    fun setChildren(textViews: List<View>?) {
        if (textViews == null) return
        removeAllViews()
        for (i in textViews.indices) {
            addView(textViews[i])
            val finalI = i
            // The click reports the index in the given list, which can differ from the child's
            // position in the row when earlier children were skipped.
            textViews[i].setOnClickListener { onTagClickListener?.onTagClick(textViews[finalI], finalI) }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // Children get MarginLayoutParams here, which the casts in onMeasure and onLayout rely on.
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun getVisibleChildCount(): Int {
        var visibleChildCount = 0
        for (line in lines) {
            visibleChildCount += line.size
        }
        return visibleChildCount
    }

    fun setOnTagClickListener(onTagClickListener: OnTagClickListener?) {
        this.onTagClickListener = onTagClickListener
    }
}
