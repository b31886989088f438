package com.dalreren.perftest

import android.os.SystemClock

/**
 * Drops a click that comes within a short window of the last accepted one. The window is shared by
 * every caller, so one tap can't start two actions anywhere in the app.
 */
object FastClickChecker {
    const val DEFAULT_INTERVAL_MS = 500L

    private var lastClickTime = 0L

    /** True when the last accepted click was less than [intervalMs] ago; else the click is accepted. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun isFastClick(intervalMs: Long = DEFAULT_INTERVAL_MS): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime in 0 until intervalMs) {
            return true
        }
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isFastClickWithin(intervalMs: Long): Boolean = isFastClick(intervalMs)

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastClick(DEFAULT_INTERVAL_MS)
}
