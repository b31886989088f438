/*
 * Wraps a short-drama category as a feed item in the square item style; articleId starts as the
 * fixed "unknown", so it does not tell items apart.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.component.constants.StyleServerType

/**
 *Provide the category of voice book
 */
open class UnifiedVoiceBookCategoryEntity(
        var category: ShortDramaCategory = ShortDramaCategory(),
        fromId: String = "smallVideo",
        type: Int = StyleServerType.PLAYLET_SQUARE_ITEM.type
) : UnifiedFeedsContentEntity(fromId, type) {

    override var articleId: String = "unknown"
}
