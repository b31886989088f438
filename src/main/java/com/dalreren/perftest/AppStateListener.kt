package com.dalreren.perftest

import android.app.Activity

/**
 * Registered at the app's start: logs each switch of the app between foreground and background
 * with the activity that had the focus.
 */
object AppStateListener : AppLifecycleListener {
    private const val TAG = "AppStateListener"

    override fun onAppForeground(lastFocusedActivity: Activity, isColdStart: Boolean) {
        Logger3.i(TAG, "onAppForeground: ${lastFocusedActivity.javaClass.simpleName}, cold=$isColdStart")
    }

    override fun onAppBackground(lastFocusedActivity: Activity) {
        Logger3.i(TAG, "onAppBackground: ${lastFocusedActivity.javaClass.simpleName}")
    }
}
