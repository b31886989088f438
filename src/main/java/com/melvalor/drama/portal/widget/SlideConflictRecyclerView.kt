/*
 * Decides, on each move of a gesture, whether this list claims it, using the offset from the point
 * saved on ACTION_DOWN. Mostly horizontal moves beyond touchSlop are declined, vertical moves
 * beyond touchSlop are claimed, and all other events go to RecyclerView's own handling. The saved
 * point is cleared on up or cancel.
 */
package com.melvalor.drama.portal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getDp
import kotlin.math.abs

/**
 * 解决与viewPage 的水平滑动冲突
 */
class SlideConflictRecyclerView : RecyclerView {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    private var downX = 0f

    private var downY = 0f

    private val touchSlop = getDp(5)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // viewPage 的水平滑动优先
                val offX = event.x - downX
                val offY = event.y - downY
                // With a touchSlop of 10, offsets of 20 horizontally and 8 vertically return false
                // here, and super is never called for that move.
                if (abs(offX) > abs(offY) && abs(offX) > touchSlop) return false
                // 上下滑，处理recyclerview滑动
                if (abs(offY) > touchSlop) return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
            }
        }
        return super.onInterceptTouchEvent(event)
    }

}
