package com.dalreren.perftest

import android.app.Activity

/**
 * The window decor of the light full-screen settings pages: the page is drawn behind a
 * transparent, light status bar.
 */
object ActivityDecorHelper {

    @JvmStatic
    fun apply(activity: Activity) {
        activity.setTranslucentLightStatusBarCompat()
    }
}
