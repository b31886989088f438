/*
 * A frequency-limited drama record kept in shared preferences, identified by source and dramaId.
 */
package com.heytap.yoli.shortDrama.bean

import androidx.annotation.Keep

/**
 * 存储在SP中限频剧信息
 */
@Keep
data class LimitCountDramaSpInfo(
    val source: String?,
    val dramaId: String?,
    var remindCount: Int = 0,
) {
    /**
     * Identity ignores remindCount, so a record with an updated count still matches its stored
     * copy in a set or list lookup.
     */
    override fun equals(other: Any?): Boolean {
        val sp = other as? LimitCountDramaSpInfo ?: return false
        return sp.source == source && sp.dramaId == dramaId
    }

    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = 31 * result + (dramaId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "${source}_${dramaId}_${remindCount}"
}
