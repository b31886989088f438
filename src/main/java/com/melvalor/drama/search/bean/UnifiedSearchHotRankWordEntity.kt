/*
 * Feed entity for one hot-rank drama word, passing an empty string and the style type, which
 * defaults to SEARCH_HOT_RANK_DRAMA_ITEM, to UnifiedFeedsContentEntity.
 */
package com.melvalor.drama.search.bean

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.constants.StyleServerType

class UnifiedSearchHotRankWordEntity(
    var hotRankItem: HotSearchRankItem = HotSearchRankItem(),
    var showRankLabel: Boolean,
    type: Int = StyleServerType.SEARCH_HOT_RANK_DRAMA_ITEM.type
) : UnifiedFeedsContentEntity("", type) {
    override var articleId: String
        get() = mArticleId
        set(id) {
            mArticleId = id
        }

    /**
     * Starts as "unknown"; the overridden articleId reads and writes only this field.
     */
    private var mArticleId = "unknown"
}
