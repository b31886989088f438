/*
 * Carries the binge-watch reward outcome from the JSON keys success, index and ret. isTrackSucceed
 * reads only ret, so it does not depend on whether a reward was granted.
 */
package com.heytap.yoli.commoninterface.data.follow

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @desc M+Y+ 疯狂看剧激励返回
 */
@Keep
data class FollowDramaRewardInfo(
    /**
     * 是否发放奖励
     */
    @SerializedName("success")
    var success: Boolean = false,

    /**
     * 得到奖励的位置
     */
    @SerializedName("index")
    var index: Int = 0,

    @SerializedName("ret")
    val ret: Int = 0
) : Serializable {
    /**
     * Any nonzero ret, such as 1 or -1, returns false even when success is true.
     */
    fun isTrackSucceed(): Boolean { // 0 就是上报打点成功
        return ret == 0
    }
}
