package com.dalreren.perftest

/**
 * Guards buttons against repeated taps, by the rule ClickThrottler uses: a tap within the
 * interval of the last accepted one is "fast"; only an accepted tap moves the mark, and the one
 * mark is shared by every caller.
 */
object ClickUtils {
    private const val CLICK_INTERVAL_MS = 1500L

    private var lastClickTime = 0L

    @JvmStatic
    @Synchronized
    fun isFastClick(intervalMs: Long): Boolean {
        val now = System.currentTimeMillis()
        if (Math.abs(now - lastClickTime) < intervalMs) {
            return true
        }
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isFastClick(): Boolean = isFastClick(CLICK_INTERVAL_MS)
}
