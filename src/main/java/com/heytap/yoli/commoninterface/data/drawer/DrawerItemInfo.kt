/*
 * Describes one drawer entry as a list of type strings plus optional payloads: two kinds of ad,
 * two kinds of history record, and a drama, slide rank, category or actor. Each payload is
 * nullable and defaults to null, so an entry may carry any mix of them. Consumers must null-check
 * each field.
 */
package com.heytap.yoli.commoninterface.data.drawer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.video.client.entity.ad.MixAdResponse
import com.heytap.yoli.commoninterface.data.drama.ActorInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaRank
import com.heytap.yoli.commoninterface.data.guide.AudioBookHistoryInfo
import com.heytap.yoli.commoninterface.data.guide.HistoryInfo
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo

@Keep
data class DrawerItemInfo(
    val type: List<String> = arrayListOf(),
    val mixAd: MixAdResponse.Ad? = null,
    val sdkAd: TransAdInfo? = null,
    @SerializedName("dramaHistoryVo")
    val historyInfo: HistoryInfo? = null,
    @SerializedName("audiobookHistoryVo")
    val audioBookInfo: AudioBookHistoryInfo? = null,

    @SerializedName("duanjuVo")
    val drama: ShortDramaInfo? = null,
    @SerializedName("duanjuSlideRankVo")
    val slideRank: ShortDramaRank? = null,
    @SerializedName("categoryItemVo")
    val categoryItem: ShortDramaCategory? = null,
    @SerializedName("actorVo")
    val actorInfo: ActorInfo? = null
)
