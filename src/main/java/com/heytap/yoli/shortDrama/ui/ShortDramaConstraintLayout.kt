/*
 * Constraint layout that lets a caller watch every touch event before normal dispatch.
 */
package com.heytap.yoli.shortDrama.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 自定义约束布局：支持分发 Touch 事件
 */
internal class ShortDramaConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The listener's Boolean result is ignored.
     */
    private var dispatchTouchListener: ((event: MotionEvent?) -> Boolean)? = null

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The listener runs first, but super.dispatchTouchEvent always runs afterwards, so the
        // listener can observe events but cannot consume them.
        dispatchTouchListener?.invoke(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnDispatchTouchEvent(listener: ((event: MotionEvent?) -> Boolean)?) {
        dispatchTouchListener = listener
    }
}
