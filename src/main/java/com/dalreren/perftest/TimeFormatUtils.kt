package com.dalreren.perftest

import java.util.Locale

/**
 * Play positions as clock text: "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatUtils {
    @JvmStatic
    fun formatTime(timeMillis: Long): String {
        val totalSeconds = (timeMillis.coerceAtLeast(0L) / 1000)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
