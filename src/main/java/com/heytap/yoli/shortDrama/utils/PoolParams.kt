/*
 * Holds the settings for one ad pool: four constructor values, ad request fields that init derives
 * from adScene, and optional fields a caller may set afterwards.
 */
package com.heytap.yoli.shortDrama.utils

import androidx.annotation.Keep
import com.heytap.common.ad.csj.CSJAdConfig
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory

@Keep
data class PoolParams(
    val poolSize: Int,
    val source: String,
    val adNativeKey: String,
    val adScene: String
) {

    /**
     * Body properties like this one sit outside the data class constructor, so equals, hashCode,
     * copy and toString ignore them.
     */
    var adSources: String? = null

    var enterPos: Int? = null

    var feedsRequestAdType: String
    var uniAdCode: String
    var csjAdConfig: CSJAdConfig
    var adLocation: String
    var isMixSortAd = false

    init {
        // Only the exact string OUT_FLOW selects the outflow values; any other scene, unknown ones
        // included, falls to the inflow branch.
        if (adScene == "OUT_FLOW") {
            feedsRequestAdType = "outflowFeedAd"
            uniAdCode = "2110142"
            csjAdConfig = CSJAdConfig(
                CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.FEED_DRAW),
                1
            )
            adLocation = "feedsAdOnOutShortDrama"
        } else {
            feedsRequestAdType = "inflowFeedAd"
            uniAdCode = "2110141"
            csjAdConfig = CSJAdConfig(
                CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_DRAW),
                1
            )
            adLocation = "feedsAdOnInnerShortDrama"
        }
    }
}
