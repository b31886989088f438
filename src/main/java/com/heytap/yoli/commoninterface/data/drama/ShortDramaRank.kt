/*
 * Wraps one ranked drama read from the duanjuVo key, defaulting to an empty ShortDramaInfo.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ShortDramaRank(
    @SerializedName("duanjuVo")
    var duanjuVo: ShortDramaInfo = ShortDramaInfo()
) : Serializable
