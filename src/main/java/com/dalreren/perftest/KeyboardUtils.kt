package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard helpers of the search and channel pages. */
object KeyboardUtils {
    private fun inputManager(context: Context?): InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /** Shows the keyboard for [view] (focusing it) or hides it. */
    @JvmStatic
    fun setSoftInputVisible(context: Context?, view: View?, visible: Boolean) {
        view ?: return
        val manager = inputManager(context) ?: return
        if (visible) {
            view.requestFocus()
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity?, windowToken: IBinder?) {
        inputManager(activity)?.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Whether [event] falls inside [view] on screen. */
    @JvmStatic
    fun isTouchInView(view: View?, event: MotionEvent?): Boolean {
        if (view == null || event == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
    }
}
