/*
 * Stores a range's start and end episode numbers and formats them as a label, e.g. (1, 30) gives 1
 * - 30.
 */
package com.heytap.yoli.playlet.data

import androidx.annotation.Keep

@Keep
data class EpisodeRangeInfo(
    val start: Int,
    val end:Int
) {
    fun getRangeStr(): String {
        return if (start == end) {//起止相同时只显示一个数字，否则显示成：start - end
            "$start"
        } else {
            "$start - $end"
        }
    }
}
