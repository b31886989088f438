package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity

/**
 * The report ("accuse") page's fields for a short-drama feed item, as FeedEntityUtil's getters give
 * them for the other feed entities: the drama's source, the item's report category, and its issued
 * reason (short dramas carry none).
 */
object AccuseUtils {

    @JvmStatic
    fun getSource(entity: UnifiedShortDramaFeedEntity): String = entity.shortDramaInfo.source

    @JvmStatic
    fun getCategory(entity: UnifiedShortDramaFeedEntity): String? = entity.reportInfo.category

    @JvmStatic
    fun getIssuedReason(entity: UnifiedShortDramaFeedEntity): String? = null
}
