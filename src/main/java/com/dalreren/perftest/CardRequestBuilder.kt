package com.dalreren.perftest

import com.heytap.mid_kit.common.network.webservices.GetListService
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * Request parameters for a card list asked for beside one item of a feed (the item is the root
 * the server picks the cards for).
 */
object CardRequestBuilder {

    @JvmStatic
    fun buildParams(
        entity: UnifiedFeedsContentEntity,
        isPullDown: Boolean,
        count: String,
        refresh: String,
        adLocation: String
    ): MutableMap<String, String> = mutableMapOf(
        GetListService.KEY_ROOT_GID to entity.articleId,
        GetListService.KEY_IS_PULL_DOWN to isPullDown.toString(),
        "count" to count,
        GetListService.KEY_REFRESH to refresh,
        GetListService.KEY_AD_LOCATION to adLocation
    )
}
