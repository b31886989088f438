package com.heytap.yoli.commoninterface.data.guide

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Desc: 短视频历史收藏和追剧引导信息实体类
 */
@Keep
data class HistoryGuideInfo(
    val autoDismissTime: Int = 0,
    @SerializedName("historyVo")
    val historyInfo: HistoryInfo = HistoryInfo()
) : Serializable
