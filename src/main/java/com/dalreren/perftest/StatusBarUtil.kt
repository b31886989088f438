package com.dalreren.perftest

import android.view.Window

/**
 * Status bar icon mode of a window: a dark page gets light icons, a light page dark icons.
 */
object StatusBarUtil {
    @JvmStatic
    fun setStatusBarMode(window: Window, darkMode: Boolean) {
        SystemBarUtils.setStatusBarLightMode(window.decorView, !darkMode)
    }
}
