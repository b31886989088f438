/*
 * Feed item that wraps one audiobook history record, with equality based on the fields of its
 * voiceBookInfo.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.guide.AudioBookHistoryInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.stat.bean.SourcePageInfo

open class UnifiedAudioBookHistoryEntity(
    var voiceBookHistory: AudioBookHistoryInfo = AudioBookHistoryInfo(),
    fromId: String = "smallVideo",
    type: Int = StyleServerType.VOICE_BOOK_HISTORY_ITEM.type
) : UnifiedFeedsContentEntity(fromId, type) {
    override var articleId: String = "unknown"
    var pageInfo: SourcePageInfo = SourcePageInfo()

    /**
     * Two entries are equal only when book id, source, cover URL, name and index all match. Other
     * types or null give false.
     */
    override fun equals(other: Any?): Boolean {
        val entity = other as? UnifiedAudioBookHistoryEntity ?: return false
        return (
                entity.voiceBookHistory.voiceBookInfo.voiceBookId == voiceBookHistory.voiceBookInfo.voiceBookId
                        && entity.voiceBookHistory.voiceBookInfo.source == voiceBookHistory.voiceBookInfo.source
                        && entity.voiceBookHistory.voiceBookInfo.coverUrl == voiceBookHistory.voiceBookInfo.coverUrl
                        && entity.voiceBookHistory.voiceBookInfo.bookName == voiceBookHistory.voiceBookInfo.bookName)
                && entity.voiceBookHistory.voiceBookInfo.index == voiceBookHistory.voiceBookInfo.index
    }

    /**
     * Hashes only the id followed by the source, which equal entries always share, so this stays
     * consistent with equals. Entries that differ only in cover, name or index get the same hash.
     */
    override fun hashCode(): Int {
        return (voiceBookHistory.voiceBookInfo.voiceBookId + voiceBookHistory.voiceBookInfo.source).hashCode()
    }

    /**
     * Looser than equals: it matches on book id alone and ignores source, cover, name and index.
     */
    fun isSameBook(paramBook: UnifiedAudioBookHistoryEntity): Boolean {
        return voiceBookHistory.voiceBookInfo.voiceBookId == paramBook.voiceBookHistory.voiceBookInfo.voiceBookId
    }
}
