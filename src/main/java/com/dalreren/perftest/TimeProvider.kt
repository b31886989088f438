package com.dalreren.perftest

/**
 * Source of the wall-clock time used in reports, in milliseconds since the epoch.
 */
class TimeProvider private constructor() {

    fun getCurrentTime(): Long = System.currentTimeMillis()

    companion object {
        private val instance = TimeProvider()

        @JvmStatic
        fun getInstance(): TimeProvider = instance
    }
}
