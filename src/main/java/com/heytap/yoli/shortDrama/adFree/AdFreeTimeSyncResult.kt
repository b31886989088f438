/*
 * Gson-mapped result of an ad-free time report: the reported start timestamp and whether the
 * report succeeded.
 */
package com.heytap.yoli.shortDrama.adFree

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AdFreeTimeSyncResult(
    @SerializedName("freeAdReportTimestamp")
    var adFreeStartTime: Long,

    @SerializedName("reportResult")
    var syncResult: Boolean
) : Serializable
