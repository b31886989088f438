package com.dalreren.perftest

import android.app.Activity

/**
 * Set-up a page runs first in onCreate, before its content is set: the page's window decor
 * (ActivityDecorHelper).
 */
object ActivityInitializer {

    @JvmStatic
    fun init(activity: Activity) {
        ActivityDecorHelper.apply(activity)
    }
}
