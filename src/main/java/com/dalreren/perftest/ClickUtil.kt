package com.dalreren.perftest

/**
 * Fast-tap guard of the teen-mode screens: ClickUtils' rule and mark.
 */
object ClickUtil {
    @JvmStatic
    fun isFastClick(): Boolean = ClickUtils.isFastClick()

    @JvmStatic
    fun isFastClickWithin(intervalMs: Long): Boolean = ClickUtils.isFastClick(intervalMs)
}
