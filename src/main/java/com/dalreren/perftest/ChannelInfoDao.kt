package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfo

/**
 * @Description : 频道信息
 */
interface ChannelInfoDao {

    fun queryChannels(tabKey: String): List<ChannelInfo>

    /**
     * Unlike queryChannels, entries in this list may be null.
     */
    fun getChannelsForTab(tab: TabInfo): List<ChannelInfo?>

    fun cacheChannels(channelData: List<ChannelInfo>)

    fun selectTab(tab: TabInfo)

    /** The channels stored for the tab. */
    fun getChannelListByTab(tab: TabInfo): List<ChannelInfo>

    /** Drops the channels stored for the tab. */
    fun deleteByTab(tab: TabInfo)

    fun insertAll(channels: List<ChannelInfo>)
}
