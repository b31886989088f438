/*
 * Takes over a touch gesture from its children once the finger moves mostly sideways, past a small
 * distance. The down position is recorded, and each later move is compared against it.
 */
package com.heytap.yoli.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.COUIRecyclerView
import com.heytap.common.utils.getPx
import com.dalreren.perftest.Logger3
import kotlin.math.abs

/**
 * 横向滑动时拦截触摸事件的COUIRecyclerView
 *
 */
open class ScrollingNearRecyclerView : COUIRecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 初始按下的坐标
     */
    var downX = 0f
    var downY = 0f

    /**
     * This is the minimum horizontal travel, in pixels, before a move counts as a sideways scroll.
     */
    val offset = getPx(4f)
    /**
     * 是否拦截指定事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                Logger3.d(TAG, "Down:(${ev.x},${ev.y})")
            }
            MotionEvent.ACTION_MOVE -> {
                // Suppose offset is 8. Then dx=10, dy=3 is intercepted, while dx=10, dy=12 is not.
                // Blocking interception also stops the parents from taking the gesture. Returning
                // true sends the rest of the gesture to this view.
                if (abs(ev.x - downX) > offset && abs(ev.x - downX) > abs(ev.y - downY)) {
                    //横向滚动
                    requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private const val TAG = "ScrollingNearRecyclerView"
    }
}
