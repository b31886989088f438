/*
 * Makes the layout a single click target: once a listener is stored, every touch is intercepted
 * before any child sees it, so the layout's own click handling runs.
 */
package com.melvalor.drama.mine.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptorClickFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var clickListener: OnClickListener? = null

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        clickListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Passing null clears this field, so children get touches again.
        if (clickListener != null) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}
