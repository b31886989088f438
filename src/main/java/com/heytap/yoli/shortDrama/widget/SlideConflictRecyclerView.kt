/*
 * RecyclerView that decides whether to intercept a touch from how far it has moved since going
 * down. Horizontal drags past a 5 dp slop are left to the children, and vertical drags past the
 * slop are taken over. Any other event falls back to RecyclerView's own interception.
 */
package com.heytap.yoli.shortDrama.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.utils.getDp
import kotlin.math.abs

class SlideConflictRecyclerView : RecyclerView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * Converted once, when the view is created.
     */
    private val touchSlop = getDp(5)
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = e.x
                val moveY = e.y

                // Example with a 10 px slop: dX 30 and dY 8 returns false, dX 4 and dY 40 returns
                // true, and dX 3 and dY 3 falls through.
                val dX = moveX - downX
                val dY = moveY - downY

                // 允许左右侧滑功能
                if (abs(dX) > abs(dY) && abs(dX) > touchSlop) {
                    // 继续向父级尝试分发事件
                    return false
                }
                if (abs(dY) > touchSlop) {
                    // 不向父级尝试分发事件
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // Both CANCEL and UP clear the start point, and the next gesture's DOWN sets it
                // again.
                downX = 0f
                downY = 0f
            }
            MotionEvent.ACTION_UP -> {
                downX = 0f
                downY = 0f
            }
        }
        // DOWN, UP, CANCEL and small moves reach RecyclerView's own handling, so it still tracks
        // each gesture itself.
        return super.onInterceptTouchEvent(e)
    }

}
