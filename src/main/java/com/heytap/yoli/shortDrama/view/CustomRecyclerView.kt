/*
 * A recycler view that decides, for each gesture, whether its parent may intercept touches. The
 * choice rests on scrollEnabled, the drag from the down point and whether the list can still
 * scroll up.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CustomRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var lastDownY = 0f
    private var lastDownX = 0f
    var scrollEnabled = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDownY = ev.y
                lastDownX = ev.x
                if (scrollEnabled) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.y
                val moveX = ev.x
                val deltaY = (moveY - lastDownY).toInt()
                val deltaX = (moveX - lastDownX).toInt()
                // A deltaY of 0 counts as upward here, and deltaX is signed: with deltaX=-40 and
                // deltaY=-10, the parent stays blocked when scrolling is enabled.
                if (deltaX < abs(deltaY) && deltaY <= 0 && scrollEnabled) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (abs(deltaX) > abs(deltaY) || !canScrollVertically(-1) && deltaX != 0 && deltaY != 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The parent is released whenever the gesture ends or is cancelled.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)

    }
}
