/*
 * Bundles CaAdInfoReq and ContentInfoReq lists with request settings into one Serializable body;
 * only phoneType lacks a default, so it is the sole required argument.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

@Keep
data class DetailCaAdMixReq(
    val adInfoReq: List<CaAdInfoReq> = emptyList(),
    val contentInfoReq: List<ContentInfoReq> = emptyList(),
    val bizType: String? = "drama",
    val channel: String? = "",
    val algSource: String? = "oppo",
    val pages: Number = 1,
    val sceneId: String? = "inflowFeed",
    val entranceId: String? = "video",
    val refreshType: String? = "pullDown",
    val topNews: Boolean = false,
    val phoneType: String, // mobile 或者 pad
) : Serializable
