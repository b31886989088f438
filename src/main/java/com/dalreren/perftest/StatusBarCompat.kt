package com.dalreren.perftest

import android.app.Activity

/**
 * Draws the page behind a transparent status bar and makes the bar light (dark icons), for the
 * light full-screen pages.
 */
fun Activity.setTranslucentLightStatusBarCompat() {
    SystemBarUtils.setImmersive(this, true, false)
    SystemBarUtils.setStatusBarLightMode(window.decorView, true)
}
