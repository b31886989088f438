/*
 * Holds the binge-watch reply: a boolean result plus an optional nested reward, both filled by
 * Gson from the named JSON keys.
 */
package com.heytap.yoli.commoninterface.data.follow

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class FollowDramaInfo(
    @SerializedName("bingeWatchResult")
    var bingeWatchResult: Boolean = false,
    @SerializedName("rewardResult")
    var rewardResult: FollowDramaRewardInfo? = null
) : Serializable
