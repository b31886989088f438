package com.heytap.common.ad.bean

import com.heytap.common.ad.cavideo.ICaVideoAdRender
import com.ixtavio.feed.api.ad.UniqueAd

/**
 * A CA SDK ad carried in a content feed: where it sits (ad position id, index in the refresh,
 * template module), its price, the SDK's ad, and the render that draws it.
 */
open class CaVideoTransAdInfo(
    posId: String,
    val pos: Int,
    val ecpm: Int,
    val moduleId: String,
    val uniqueAd: UniqueAd?
) : YoliUnifiedAdInfo() {

    val adPosId: String = posId

    private var adId: String? = null
    private var adRender: ICaVideoAdRender? = null
    private var adReqId: String? = null
    private var requestId: String? = null

    fun getAdId(): String? = adId

    fun setAdId(adId: String?) {
        this.adId = adId
    }

    fun getAdRender(): ICaVideoAdRender? = adRender

    fun setAdRender(adRender: ICaVideoAdRender?) {
        this.adRender = adRender
    }

    fun getAdReqId(): String? = adReqId

    fun setAdReqId(adReqId: String?) {
        this.adReqId = adReqId
    }

    fun getRequestID(): String? = requestId

    fun setRequestID(requestId: String?) {
        this.requestId = requestId
    }

    override fun toString(): String {
        return "CaVideoTransAdInfo(adPosId=$adPosId, pos=$pos, ecpm=$ecpm, moduleId=$moduleId, adId=$adId, adReqId=$adReqId, requestId=$requestId)"
    }
}
