package com.heytap.common.utils

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date checks in the device's time zone.
 */
object TimeUtils {

    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun isToday(time: Long): Boolean = isSameDay(time, System.currentTimeMillis())

    /**
     * Whether the time of day of [time] lies in [start, end); a window whose end is not after its
     * start crosses midnight, e.g. 22:00 to 06:00 holds 23:30 and 05:59.
     */
    @JvmStatic
    fun inCurrentTime(time: Long, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        val c = Calendar.getInstance().apply { timeInMillis = time }
        val minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)
        val start = startHour * 60 + startMinute
        val end = endHour * 60 + endMinute
        return if (start < end) minutes in start until end else minutes >= start || minutes < end
    }

    /** Calendar days from the day of [start] to the day of [end], e.g. 23:00 to 01:00 next day is 1. */
    @JvmStatic
    fun getDaysBetween(start: Long, end: Long): Int {
        val tz = Calendar.getInstance().timeZone
        val startDay = TimeUnit.MILLISECONDS.toDays(start + tz.getOffset(start))
        val endDay = TimeUnit.MILLISECONDS.toDays(end + tz.getOffset(end))
        return (endDay - startDay).toInt()
    }

    /** Whether more than [days] calendar days have passed since [time]. */
    @JvmStatic
    fun hasExceededDays(time: Long, days: Int): Boolean =
        getDaysBetween(time, System.currentTimeMillis()) > days

    /** 3725 seconds gives "01:02:05"; negative counts as 0. */
    @JvmStatic
    fun convertSecondsToHMS(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
