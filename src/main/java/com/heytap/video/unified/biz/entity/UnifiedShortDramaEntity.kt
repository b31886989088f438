/*
 * Wraps a ShortDramaInfo as a feed item that plays the drama's highlight episode. Title and URL
 * come from outFlowExt's highLightsEpisode and fall back to empty strings when it is missing.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.stat.bean.SourcePageInfo

class UnifiedShortDramaEntity(
    var drama: ShortDramaInfo = ShortDramaInfo(),
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.PLAYLET_SQUARE_ITEM.type
) : UnifiedFeedsContentEntity(fromId, styleType) {

    var isSourceError: Boolean = false
    /**
     * Copied once at construction, so assigning a new drama later leaves this id unchanged.
     */
    override var articleId: String = drama.uniqueId
    var pageInfo: SourcePageInfo = SourcePageInfo()

    init {
        reportInfo.category = "shortDrama"
    }

    fun getLightsEpisode(): ShortDramaEpisode? {
        return drama.outFlowExt?.highLightsEpisode
    }

    override fun getPlayResTitle(): String {
        return getLightsEpisode()?.title ?: ""
    }

    override fun getPlayUrl(): String = getLightsEpisode()?.playUrl ?: ""

    /**
     * An empty but non-null playUrl still counts as valid.
     */
    fun hasValidLightsEpisode(): Boolean {
        return getLightsEpisode()?.playUrl != null
    }
}
