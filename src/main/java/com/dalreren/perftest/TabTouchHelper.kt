package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Keeps a second finger from acting on tabs while one is already down, so two tabs are never
 * pressed at once; single touches pass through to the tab.
 */
object TabTouchHelper {
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun createTouchBlocker(): View.OnTouchListener = View.OnTouchListener { _, event ->
        event.actionMasked == MotionEvent.ACTION_POINTER_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_UP
    }
}
