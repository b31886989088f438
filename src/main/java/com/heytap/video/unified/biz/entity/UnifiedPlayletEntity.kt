/*
 * Wraps a ShortDramaInfo as a playlet-style feed entry. init copies the title, builds a
 * PublisherInfo and marks the inherited reportInfo as a short-drama list card. It then derives
 * articleId from the drama id and the current episode index.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.common.util.defaultValue
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo
import com.heytap.yoli.component.constants.StyleServerType

open class UnifiedPlayletEntity(
    val shortDramaInfo: ShortDramaInfo = ShortDramaInfo(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.PLAYLET.type
) : UnifiedFeedsContentEntity(fromId, styleType) {

    final override var articleId: String
    final override var title: String
        set

    val publisherInfo: PublisherInfo

    init {
        // This placeholder only satisfies initialization; it is replaced at the end of init once
        // genArticleId runs.
        articleId = "unknown"
        title = shortDramaInfo.title
        publisherInfo = PublisherInfo().apply {
            id = shortDramaInfo.id
            name = shortDramaInfo.title.defaultValue()
        }
        this.reportInfo.moduleType = "list_video_card"
        this.reportInfo.category = "shortDrama"
        articleId = genArticleId()
    }

    /**
     * For example, id "42" with current episode index 3 gives "42_3". It is computed once in init,
     * so a later episode change leaves articleId as it was.
     */
    private fun genArticleId(): String {
        return "${shortDramaInfo.id}_${shortDramaInfo.currentEpisode.index}"
    }

    override fun getCanPreloadImageUrl(): String? {
        return shortDramaInfo.coverImageUrl
    }
}
