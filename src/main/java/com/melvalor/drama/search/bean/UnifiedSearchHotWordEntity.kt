/*
 * Wraps a DarkWord as a feed entity whose view type defaults to SEARCH_HOT_DRAMA_ITEM and whose
 * articleId is fixed to "unknown".
 */
package com.melvalor.drama.search.bean

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.component.constants.StyleServerType

class UnifiedSearchHotWordEntity(hotWord: DarkWord = DarkWord(),type: Int = StyleServerType.SEARCH_HOT_DRAMA_ITEM.type): UnifiedFeedsContentEntity("",type) {

    override var articleId: String = "unknown"
    var hotWord = hotWord
}
