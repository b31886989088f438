package com.heytap.yoli.cookie.abt

import com.dalreren.perftest.Logger3

/**
 * Reports the AB tests this device is in at start-up: every valid value, with its index.
 */
object AbTestReporter {
    private const val TAG = "AbTestReporter"

    @JvmStatic
    fun report() {
        val values = ABTInstance.instance.collectValidAbtValues { name, value, count ->
            Logger3.info(TAG, "abt[$count] $name=$value")
        }
        Logger3.info(TAG, "abt count=${values.size}")
    }
}
