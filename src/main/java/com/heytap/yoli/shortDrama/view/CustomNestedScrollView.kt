/*
 * A nested scroll view that decides, for each gesture, whether its parent may intercept touches.
 * The choice rests on scrollEnabled and the drag measured from the down point.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class CustomNestedScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,) : NestedScrollView(context, attrs) {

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
                // deltaX is compared signed, so a leftward drag with upward movement passes:
                // deltaX=-40, deltaY=-10 keeps the parent blocked. At the top (scrollY 0), any
                // diagonal drag gives control back to the parent, while a purely vertical move
                // changes nothing.
                if (deltaX < abs(deltaY) && deltaY < 0 && scrollEnabled) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (deltaX > abs(deltaY) || scrollY == 0 && deltaX != 0 && deltaY != 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Releasing here leaves the parent free for the next gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)

    }
}
