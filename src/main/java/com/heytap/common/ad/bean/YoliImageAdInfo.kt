package com.heytap.common.ad.bean

import com.heytap.yoli.component.bean.AppInfoBean

/**
 * An image ad from the app's own ad server: where it is placed, what it shows and where a click
 * leads, with the reports of its parent.
 */
open class YoliImageAdInfo : YoliHeytapAdInfo() {
    var channelId: String? = null
    var adId: String? = null
    var posId: String? = null
    var traceId: String? = null
    var notAd: Int = 0
    var typeCode: Int = 0
    var adSource: String? = null
    var transparent: String? = null
    var brandLogo: String? = null
    var copyWriter: String? = null
    var brandName: String? = null
    var targetUrl: String? = null
    var dpUrl: String? = null
    var instantAppLinkUrl: String? = null
    var visibleTrack: Int = 0
    var blockingTags: List<BlockingTag>? = null
    var appInfo: AppInfoBean? = null
    var specCode: Int = 0
    var updateTime: Long = 0L
    var validTime: Long = 0L
    var bizType: Int = 0
    var picUrls: List<MatInfo>? = null
    var requestId: String? = null

    override fun toString(): String {
        return "channelId=$channelId, adId=$adId, posId=$posId, traceId=$traceId, typeCode=$typeCode, " +
            "adSource=$adSource, copyWriter=$copyWriter, brandName=$brandName, targetUrl=$targetUrl, " +
            "dpUrl=$dpUrl, picUrls=$picUrls, ${super.toString()}"
    }
}
