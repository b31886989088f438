/*
 * Holds a response's mix ad and SDK ad lists, both mutable and defaulting to empty lists when not
 * supplied.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import com.heytap.video.client.entity.ad.MixAdResponse
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo

@Keep
data class AdsResponse (
    @Keep
    var mixAds: List<MixAdResponse.Ad> = listOf(),
    @Keep
    var sdkAds: List<TransAdInfo> = listOf(),
)
