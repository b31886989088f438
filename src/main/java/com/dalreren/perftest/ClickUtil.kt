package com.dalreren.perftest

/**
 * Fast-tap guard of the teen-mode screens: ClickUtils' rule and mark; isFastClickWithin keeps a mark
 * of its own, since the guide's open button asks it right after isFastClick on the same tap.
 */
object ClickUtil {
    private var lastWithinTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean = ClickUtils.isFastClick()

    @JvmStatic
    @Synchronized
    fun isFastClickWithin(intervalMs: Long): Boolean {
        val now = System.currentTimeMillis()
        if (Math.abs(now - lastWithinTime) < intervalMs) {
            return true
        }
        lastWithinTime = now
        return false
    }
}
