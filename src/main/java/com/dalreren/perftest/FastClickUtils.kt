package com.dalreren.perftest

/**
 * The fast-click check under the name these callers use; it shares [FastClickChecker]'s window.
 */
object FastClickUtils {
    @JvmStatic
    @JvmOverloads
    fun isFastClick(intervalMs: Long = FastClickChecker.DEFAULT_INTERVAL_MS): Boolean =
        FastClickChecker.isFastClick(intervalMs)
}
