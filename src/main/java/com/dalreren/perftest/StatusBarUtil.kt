package com.dalreren.perftest

import android.view.View
import android.view.Window

/**
 * Status bar icon mode of a window: a dark page gets light icons, a light page dark icons.
 */
object StatusBarUtil {
    @JvmStatic
    fun setStatusBarMode(window: Window, darkMode: Boolean) {
        setStatusBarMode(window.decorView, darkMode)
    }

    /** The same for the window whose decor view is given. */
    @JvmStatic
    fun setStatusBarMode(decorView: View, darkMode: Boolean) {
        SystemBarUtils.setStatusBarLightMode(decorView, !darkMode)
    }
}
