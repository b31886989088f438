/*
 * Identifies a drama by source and dramaId and carries a mutable remindCount alongside.
 */
package com.melvalor.drama.widget.followdrama.bean

import androidx.annotation.Keep

/**
 * 限次数剧的SharedPreference数据
 */
@Keep
data class LimitCountDramaSpInfo(
    val source: String?,
    val dramaId: String?,
    var remindCount: Int = 0
) {
    /**
     * Equality ignores remindCount, so two records for the same drama match in lookups whatever
     * their counts.
     */
    override fun equals(other: Any?): Boolean {
        val info = other as? LimitCountDramaSpInfo
        return info != null && info.source == source && info.dramaId == dramaId
    }

    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = 31 * result + (dramaId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "${source}_${dramaId}_$remindCount"
    }
}
