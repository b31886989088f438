/*
 * Claims a touch gesture for the app bar until the finger moves more sideways than vertically, and
 * then lets the parent intercept it. The down position is recorded first, and each move is
 * measured from it.
 */
package com.heytap.yoli.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.AppBarLayout

class CustomAppbarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Every gesture begins blocked, so the parent cannot take the early events before
                // the move branch has a direction. For example, a move of dx=30, dy=10 counts as
                // horizontal and releases the parent.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                var dx = ev.x - downX
                var dy = ev.y - downY
                // 纵向滑动为主时，禁止父布局拦截触摸事件
                if (Math.abs(dx) < Math.abs(dy))
                    parent.requestDisallowInterceptTouchEvent(true)
                else
                    parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Only the parent's interception flag changes, and every event still goes to the normal
        // AppBarLayout dispatch.
        return super.dispatchTouchEvent(ev)
    }
}
