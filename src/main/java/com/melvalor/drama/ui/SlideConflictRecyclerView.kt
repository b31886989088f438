/*
 * Settles the touch conflict between this vertical list and horizontally scrolling children: it
 * records the down point, then on each move either leaves the events to the children, takes them
 * itself, or defers to RecyclerView.
 */
package com.melvalor.drama.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.dp
import kotlin.math.abs

/**
 * 上下可滑动RV，与左右可滑动RV的触摸事件冲突
 */
open class SlideConflictRecyclerView : RecyclerView {
    private var downX = 0.0f
    private var downY = 0.0f
    private val touchSlop = 5.dp

    /**
     * A null context fails the non-null assertion and throws before the view is built.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val moveY = event.y
                val disX = moveX - downX
                val disY = moveY - downY
                // Returning false leaves a mostly horizontal drag with the child; e.g. disX = -40,
                // disY = 10 stays with the child once 40 exceeds touchSlop.
                if (abs(disX) > abs(disY) && abs(disX) > touchSlop) {
                    return false
                } else if (abs(disY) > touchSlop) {
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                downX = 0f
                downY = 0f
            }
        }

        // Down events also reach this call, so RecyclerView still records its own start state.
        return super.onInterceptTouchEvent(event)
    }
}
