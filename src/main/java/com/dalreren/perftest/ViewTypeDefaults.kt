package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * Default view type of a list entry: a feed entry's card type, from its server style
 * ([toCardType]: the numbers the feed adapters' item factories switch on); any other entry has no
 * style of its own and answers -1, the "no specific view type" value (as LiveListInfo does).
 */
object ViewTypeDefaults {

    const val NO_VIEW_TYPE = -1

    @JvmStatic
    fun getViewType(content: PlayableContent): Int =
        if (content is UnifiedFeedsContentEntity) toCardType(content) else NO_VIEW_TYPE
}
