package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult

/**
 * 应用奖励页URL，在渠道信息列表中查找 pageId 为 page_h5_reward 的渠道。
 */
internal fun ShortDramaWelfareManager.applyRewardPageUrl(result: ChannelInfoResult?) {
    // No match leaves the previous URL; with duplicate ids the last match wins.
    if (!result?.channelList.isNullOrEmpty()) {
        result?.channelList?.forEach {
            if (it.pageId == "page_h5_reward") {
                rewardPageUrl = it.pageUrl
            }
        }
    }
}
