/*
 * Serializable ad info request; posFlag defaults to null and adType to 0.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

@Keep
data class CaAdInfoReq(
    val adId: String,
    val ecpm: Number,
    val posFlag: Int? = null,
    val adType: Int = 0,
) : Serializable
