package com.dalreren.perftest

import java.util.Locale

/** Short display forms of counts (likes, comments, plays). */
object FormatUtils {
    private const val TEN_THOUSAND = 10_000L
    private const val HUNDRED_MILLION = 100_000_000L

    /**
     * Counts below 10000 as digits (negative as "0"), then in units of 万 and 亿. With
     * [withPrecision] the unit count keeps one decimal ("12.3万", a trailing ".0" dropped), else it
     * is cut to a whole number ("12万").
     */
    @JvmStatic
    fun formatCountWithPrecision(count: Long, withPrecision: Boolean): String {
        return when {
            count < 0 -> "0"
            count < TEN_THOUSAND -> count.toString()
            count < HUNDRED_MILLION -> formatUnit(count, TEN_THOUSAND, withPrecision) + "万"
            else -> formatUnit(count, HUNDRED_MILLION, withPrecision) + "亿"
        }
    }

    private fun formatUnit(count: Long, unit: Long, withPrecision: Boolean): String {
        if (!withPrecision) {
            return (count / unit).toString()
        }
        // Cut, not rounded, so 99999 reads "9.9万" and never "10.0万".
        val tenths = count * 10 / unit
        val text = String.format(Locale.ROOT, "%d.%d", tenths / 10, tenths % 10)
        return text.removeSuffix(".0")
    }
}
