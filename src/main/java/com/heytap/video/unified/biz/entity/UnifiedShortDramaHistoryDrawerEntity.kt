/*
 * Groups history feed items into one drawer entry. innerList holds the child entities and starts
 * empty, and the article id is an empty string.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.component.constants.StyleServerType

class UnifiedShortDramaHistoryDrawerEntity(
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.PLAYLET_HISTORY_GROUP.type
) : UnifiedFeedsContentEntity(fromId, styleType) {
    var innerList: MutableList<UnifiedFeedsContentEntity> = mutableListOf()
    override var articleId: String = ""
}
