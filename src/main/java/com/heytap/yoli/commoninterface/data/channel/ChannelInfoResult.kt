/*
 * Bundles a channel list with its strategy id. isFromCache sits outside the constructor, so
 * equals, copy and toString ignore it, and it must be set after construction.
 */
package com.heytap.yoli.commoninterface.data.channel

import androidx.annotation.Keep
import java.io.Serializable

/**
 * <p>Description: 频道信息 </p>
 */
@Keep
data class ChannelInfoResult(
    val channelList: List<ChannelInfo> = emptyList(),
    val channelStrategyId: String? = null,
) : Serializable {
    //是否为缓存数据
    var isFromCache = false

    override fun toString(): String {
        return "ChannelInfoResult(channelList=$channelList, channelStrategyId=$channelStrategyId)"
    }

}
