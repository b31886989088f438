package com.dalreren.perftest

/**
 * Fast-tap guard of the teen-mode screens: ClickUtils' rule and mark; isFastClickWithin asks
 * FastClickChecker's own mark, since the guide's open button asks it right after isFastClick on the same tap.
 */
object ClickUtil {
    @JvmStatic
    fun isFastClick(): Boolean = ClickUtils.isFastClick()

    @JvmStatic
    fun isFastClick(intervalMs: Long): Boolean = ClickUtils.isFastClick(intervalMs)

    @JvmStatic
    fun isFastClickWithin(intervalMs: Long): Boolean = FastClickChecker.isFastClickWithin(intervalMs)
}
