/*
 * Wraps a drama watch-history record as a feed item keyed by the drama's id joined with its
 * source. That key is used for articleId, itemID and hashCode. equals also compares the cover, the
 * title and the current episode index, so a record whose episode has moved on is unequal to the
 * old one even though both hash alike.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.guide.HistoryInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.stat.bean.SourcePageInfo

/**
 *Provide the Entity type of Drama to the UI component
 */
open class UnifiedTheaterHistoryEntity(
        var dramaHistoryInfo: HistoryInfo = HistoryInfo(),
        fromId: String = "smallVideo",
        type: Int = StyleServerType.PLAYLET_HISTORY_GROUP_ITEM.type
) : UnifiedFeedsContentEntity(fromId, type) {

    /**
     * Computed once at construction, so replacing dramaHistoryInfo later leaves it stale, while
     * itemID below recomputes on every read; id "12" with source "ab" gives "12ab".
     */
    override var articleId: String =
            dramaHistoryInfo.shortDrama.id + dramaHistoryInfo.shortDrama.source

    override val itemID: String get() =
            dramaHistoryInfo.shortDrama.id + dramaHistoryInfo.shortDrama.source

    var pageInfo: SourcePageInfo = SourcePageInfo()

    /**
     * Casting with as? returns false for null or any other type; every compared field must match.
     */
    override fun equals(other: Any?): Boolean {
        val otherEntity = other as? UnifiedTheaterHistoryEntity ?: return false
        return otherEntity.dramaHistoryInfo.shortDrama.id == dramaHistoryInfo.shortDrama.id &&
                otherEntity.dramaHistoryInfo.shortDrama.source == dramaHistoryInfo.shortDrama.source &&
                otherEntity.dramaHistoryInfo.shortDrama.coverImageUrl == dramaHistoryInfo.shortDrama.coverImageUrl &&
                otherEntity.dramaHistoryInfo.shortDrama.title == dramaHistoryInfo.shortDrama.title &&
                otherEntity.dramaHistoryInfo.shortDrama.currentEpisode.index == dramaHistoryInfo.shortDrama.currentEpisode.index
    }

    override fun hashCode(): Int {
        return (dramaHistoryInfo.shortDrama.id + dramaHistoryInfo.shortDrama.source).hashCode()
    }

    /**
     * Matches on id and source only, so it stays true after the episode or title changes, where
     * equals would not.
     */
    fun isSameDrama(paramDrama: UnifiedTheaterHistoryEntity): Boolean {
        return dramaHistoryInfo.shortDrama.id == paramDrama.dramaHistoryInfo.shortDrama.id &&
                dramaHistoryInfo.shortDrama.source == paramDrama.dramaHistoryInfo.shortDrama.source
    }
}
