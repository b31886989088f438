package com.dalreren.perftest

import android.content.Context
import android.view.View

/** True when the context shows the night (dark) theme. */
fun Context.isSupportDarkTheme(): Boolean = DeviceUtils.isNightMode(this)

/**
 * Sets this decor view's status bar for a dark page (light icons) when [dark], else for a light
 * page (dark icons).
 */
fun View.setDarkMode(dark: Boolean) = SystemBarUtils.setStatusBarLightMode(this, !dark)
