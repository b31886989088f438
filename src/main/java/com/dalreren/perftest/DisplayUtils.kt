package com.dalreren.perftest

import android.content.Context

/**
 * Display sizes the task-bar layout needs.
 */
object DisplayUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = DevToolsChecker.getStatusBarHeight(context)
}
