package com.dalreren.perftest

/**
 * Fast-tap guard of the screens that use this name: ClickUtils' rule and mark.
 */
object ClickGuard {
    @JvmStatic
    fun isFastClick(): Boolean = ClickUtils.isFastClick()
}
