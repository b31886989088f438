package com.heytap.yoli.component.utils

import java.util.Calendar

object TimeUtils {

    /** Whether two times in milliseconds fall on the same calendar day in the device's time zone. */
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = time1 }
        val second = Calendar.getInstance().apply { timeInMillis = time2 }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
