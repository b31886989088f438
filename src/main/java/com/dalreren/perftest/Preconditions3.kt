/*
 * Argument checks that log instead of throwing. A failed checkArgument is logged as an error, and
 * checkInRange clamps a value into [min, max] with a warning.
 */
package com.dalreren.perftest

object Preconditions3 {

    private const val TAG = "Preconditions"

    fun checkArgument(expression: Boolean, errorMessage: Any) {
        // The IllegalArgumentException from require is caught here, so the caller carries on after
        // a failed check.
        try {
            require(expression) { errorMessage.toString() }
        } catch (e: IllegalArgumentException) {
            e.localizedMessage.logE(TAG, e)
        }
    }

    /**
     * For example, a value of 15 with range [0, 10] returns 10 and logs a "too high" warning.
     */
    fun checkInRange(value: Long, min: Long, max: Long, valueName: String): Long {
        if (value < min) {
            return min.apply {
                "$valueName is out of range of [$min, $max](too low), return $min".logW(
                    TAG
                )
            }
        } else if (value > max) {
            return max.apply {
                "$valueName is out of range of [$min, $max](too high), return $max".logW(
                    TAG
                )
            }
        }
        return value
    }
}

private fun String.logE(tag: String, throwable: Throwable) {
    LoggerProvider.getLogger().d(tag, this, throwable)
}

private fun String.logW(tag: String) {
    LoggerProvider.getLogger().b(tag, this)
}
