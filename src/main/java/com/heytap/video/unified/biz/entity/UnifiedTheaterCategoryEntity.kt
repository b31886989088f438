/*
 * A theater category feed entry pairing a ShortDramaCategory with a mutable list of type strings,
 * both empty by default. Its article id starts as unknown.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.component.constants.StyleServerType

open class UnifiedTheaterCategoryEntity(
    var category: ShortDramaCategory = ShortDramaCategory(),
    var type: MutableList<String> = mutableListOf(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.PLAYLET_SQUARE_ITEM.type
) : UnifiedFeedsContentEntity(fromId, styleType) {
    override var articleId: String = "unknown"

}
