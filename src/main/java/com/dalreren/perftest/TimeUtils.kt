package com.dalreren.perftest

import java.util.Calendar

/**
 * Calendar checks on times in milliseconds since the epoch, in the device's time zone.
 */
object TimeUtils {
    /**
     * True when the time falls on the current calendar day.
     */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
