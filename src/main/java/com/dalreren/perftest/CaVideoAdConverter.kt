package com.dalreren.perftest

import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo

/**
 * Turns the server's pass-through ad slot into the CA ad info the feed parser registers with the
 * SDK; the SDK's ad itself is attached later (uniqueAd stays null here).
 */
object CaVideoAdConverter {
    fun convert(transAdInfo: TransAdInfo): CaVideoTransAdInfo {
        return CaVideoTransAdInfo(
            transAdInfo.adPosId.orEmpty(),
            transAdInfo.pos,
            transAdInfo.ecpm,
            transAdInfo.adModuleId.orEmpty(),
            null
        ).apply {
            setAdId(transAdInfo.id)
            setAdReqId(transAdInfo.adReqId)
        }
    }
}
