package com.heytap.common.ad.bean

/**
 * An ad from the app's own ad server, with the URLs its exposure and click are reported to.
 */
open class YoliHeytapAdInfo : YoliUnifiedAdInfo() {
    /** Exposure report URLs, for locations that do not use track reports. */
    var exposeUrls: List<String>? = null

    /** Click report URLs, for locations that do not use track reports. */
    var clickUrls: List<String>? = null

    /** Report URLs by event, for locations that use track reports. */
    var trackInfos: List<TrackInfo>? = null

    override fun toString(): String {
        return "exposeUrls=$exposeUrls, clickUrls=$clickUrls, trackInfos=$trackInfos"
    }
}
