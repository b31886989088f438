package com.dalreren.perftest

/**
 * Fast-tap guard with the interval given by the caller: ClickUtils' rule and mark.
 */
object ClickDebouncer {
    @JvmStatic
    fun isFastClick(intervalMs: Long): Boolean = ClickUtils.isFastClick(intervalMs)
}
