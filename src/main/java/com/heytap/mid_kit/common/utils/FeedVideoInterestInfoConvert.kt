package com.heytap.mid_kit.common.utils

import java.util.Locale

object FeedVideoInterestInfoConvert {

    /**
     * A length in seconds as the player shows it: "mm:ss", or "h:mm:ss" from one hour up;
     * a negative length shows as "00:00".
     */
    @JvmStatic
    fun toVideoLength(seconds: Int): String {
        val total = seconds.coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }
}
