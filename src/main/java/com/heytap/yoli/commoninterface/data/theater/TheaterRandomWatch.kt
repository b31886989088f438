/*
 * Describes one random-watch theater entry: image, jump link, effective time window, drama id,
 * title and source.
 */
package com.heytap.yoli.commoninterface.data.theater

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so every value must be passed. Gson maps the JSON key duanjuId to
 * dramaId.
 */
@Keep
data class TheaterRandomWatch(
    val id: String?,
    val imageUrl: String?,
    val jumpUrl: String?,
    val effectiveTimeStart: Long?,
    val effectiveTimeEnd: Long?,
    @SerializedName("duanjuId")
    val dramaId: String?,
    val title: String?,
    val source: String?
)
