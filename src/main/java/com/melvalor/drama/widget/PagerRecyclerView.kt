/*
 * RecyclerView that compares horizontal and vertical travel from the touch-down point to decide
 * interception: vertical drags are taken by this list, horizontal ones are left to its children.
 */
package com.melvalor.drama.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.dp
import kotlin.math.abs

class PagerRecyclerView : RecyclerView {
    /**
     * Minimum travel, from 5.dp, before a move counts as a drag.
     */
    private val touchSlop = 5.dp
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y

                val diffX = currentX - downX
                val diffY = currentY - downY

                // E.g. with a slop of 10, dx=-20, dy=8 returns false; dx=4, dy=15 returns true;
                // moves within the slop fall through to super.
                if (abs(diffX) > abs(diffY) && abs(diffX) > touchSlop) {
                    return false
                } else if (abs(diffY) > touchSlop) {
                    return true
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
