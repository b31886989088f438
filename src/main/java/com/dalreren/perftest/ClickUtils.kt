package com.dalreren.perftest

/**
 * Guards buttons against repeated taps under the name these callers use: ClickThrottler's rule and
 * its one process-wide mark.
 */
object ClickUtils {
    @JvmStatic
    fun isFastClick(intervalMs: Long): Boolean = ClickThrottler.checkFastClick(intervalMs)

    @JvmStatic
    fun isFastClick(): Boolean = ClickThrottler.isFastClick()
}
