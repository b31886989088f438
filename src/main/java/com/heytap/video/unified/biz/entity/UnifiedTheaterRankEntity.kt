/*
 * Carries one short-drama ranking for the home rank item style, with an optional display title;
 * articleId starts as the fixed "unknown".
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.drama.ShortDramaRank
import com.heytap.yoli.component.constants.StyleServerType

/**
 *Provide the Entity type of Drama to the UI component
 */
open class UnifiedTheaterRankEntity(
        title: String? = null,
        var dramaRank: ShortDramaRank = ShortDramaRank(),
        fromId: String = "smallVideo",
        type: Int = StyleServerType.SHORT_DRAMA_HOME_RANK_ITEM.type
) : UnifiedFeedsContentEntity(fromId, type) {

    /**
     * Held privately so that the title override below returns the constructor value, which is null
     * by default.
     */
    private val mTitle: String? = title

    override var articleId: String = "unknown"

    override val title: String?
        get() = mTitle
}
