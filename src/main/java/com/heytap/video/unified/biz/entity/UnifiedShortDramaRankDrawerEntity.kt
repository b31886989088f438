/*
 * A rank drawer feed entry holding an optional title and a list of rank entities that starts
 * empty. Its article id starts as unknown.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.component.constants.StyleServerType

open class UnifiedShortDramaRankDrawerEntity(
    override val title: String? = null,
    var dramaList: MutableList<UnifiedTheaterRankEntity> = mutableListOf(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.SHORT_DRAMA_HOME_RANK.type
) : UnifiedFeedsContentEntity(fromId, styleType) {


    override var articleId: String = "unknown"
}
