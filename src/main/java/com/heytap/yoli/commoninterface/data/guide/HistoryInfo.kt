/*
 * Records one short drama history entry, mapping the JSON key duanjuVo onto shortDrama;
 * HistoryGuideInfo nests it under historyVo.
 */
package com.heytap.yoli.commoninterface.data.guide

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

import java.io.Serializable

/**
 * When built without arguments, historyTime is 0 and shortDrama is a new ShortDramaInfo, so
 * neither starts null.
 */
@Keep
data class HistoryInfo(
    var historyTime: Long = 0,
    @SerializedName("duanjuVo")
    var shortDrama: ShortDramaInfo = ShortDramaInfo()
) : Serializable
