package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for views without a ripple: the view dims while pressed. The touch is not
 * consumed, so clicks still arrive.
 */
object TouchFeedbackHelper {

    private const val PRESSED_ALPHA = 0.5f
    private const val DURATION_MS = 100L

    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun createTouchListener(): View.OnTouchListener = View.OnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().alpha(PRESSED_ALPHA).setDuration(DURATION_MS).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().alpha(1f).setDuration(DURATION_MS).start()
        }
        false
    }
}
