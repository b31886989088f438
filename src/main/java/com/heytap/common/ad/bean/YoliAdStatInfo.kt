package com.heytap.common.ad.bean

/**
 * Where an ad is shown, for its stat reports: the ad location name and the ad source module
 * (0: video).
 */
data class YoliAdStatInfo(
    var adLocation: String = "",
    var module: Int = 0
)
