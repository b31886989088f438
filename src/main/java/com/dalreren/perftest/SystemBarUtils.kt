package com.dalreren.perftest

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status and navigation bar colours and icon modes for activities and windows.
 */
object SystemBarUtils {

    /**
     * Lays the content out behind the status bar and, when asked, behind the navigation bar, with
     * the bars drawn transparent.
     */
    @JvmStatic
    fun setImmersive(activity: Activity, statusBar: Boolean, navigationBar: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (statusBar) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        if (navigationBar) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            window.navigationBarColor = Color.TRANSPARENT
        }
        decorView.systemUiVisibility = flags
    }

    /**
     * Gives the status bar and the navigation bar the same colour.
     */
    @JvmStatic
    fun setBarColor(window: Window, color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    @JvmStatic
    fun setBarColor(activity: Activity, color: Int) = setBarColor(activity.window, color)

    @JvmStatic
    fun setNavigationBarColor(window: Window, color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = color
    }

    @JvmStatic
    fun getNavigationBarColor(window: Window): Int = window.navigationBarColor

    /**
     * A light status bar draws dark icons; otherwise the icons are light.
     */
    @JvmStatic
    fun setStatusBarLightMode(decorView: View, light: Boolean) {
        decorView.systemUiVisibility = withFlag(decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    }

    /**
     * In dark mode the navigation bar is dark and its icons are drawn light; otherwise the icons
     * are drawn dark.
     */
    @JvmStatic
    fun setNavigationBarDarkIcons(decorView: View, darkMode: Boolean) {
        decorView.systemUiVisibility = withFlag(decorView.systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, !darkMode)
    }

    /**
     * Dark status and navigation bars get light icons, light ones dark icons.
     */
    @JvmStatic
    fun setSystemBarDarkMode(activity: Activity, statusBarDark: Boolean, navigationBarDark: Boolean) {
        val decorView = activity.window.decorView
        setStatusBarLightMode(decorView, !statusBarDark)
        setNavigationBarDarkIcons(decorView, navigationBarDark)
    }

    private fun withFlag(flags: Int, flag: Int, on: Boolean): Int = if (on) flags or flag else flags and flag.inv()
}

/**
 * Gives the window's status bar and navigation bar the same colour (see SystemBarUtils.setBarColor).
 */
fun setSystemBarColor(window: Window, color: Int) = SystemBarUtils.setBarColor(window, color)
