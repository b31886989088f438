package com.heytap.yoli.shortDrama.home.ui

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.shortDrama.container.BaseChannelContainerFragment

/**
 * 首页/剧场 Tab 的频道页：在频道容器上提供主 Tab 需要的入口（刷新频道数据、回到默认频道、
 * 刷新当前频道、按 channelId 切换频道）。
 */
open class HomePageFragment : BaseChannelContainerFragment() {

    /** The channels shown now, as filterChannels kept them. */
    private var shownChannels: List<ChannelInfo> = emptyList()

    override fun filterChannels(channelList: List<ChannelInfo>): List<ChannelInfo> {
        val filtered = super.filterChannels(channelList)
        shownChannels = filtered
        return filtered
    }

    /** The channel the server marks as default (the last one marked, as filterChannels picks it), else the first. */
    private fun defaultChannel(): ChannelInfo? =
        shownChannels.lastOrNull { it.trackDefault() } ?: shownChannels.firstOrNull()

    /** Loads the tab's channel list again (MainActivity calls it once its tabs are added). */
    fun refreshData() {
        val tab = tabInfo
        platformViewModel.loadChannel(tab?.tabId ?: "", tab?.tabType ?: "")
    }

    /** True while the default channel is shown, or while no channels are shown yet. */
    fun isOnDefaultPage(): Boolean {
        val default = defaultChannel() ?: return true
        return currentChannel?.channelId == default.channelId
    }

    fun selectDefaultPage() {
        selectChannel(defaultChannel()?.channelId)
    }

    /** Asks the current channel's page to refresh; [action] says what triggered it ("back", ...). */
    fun refreshCurrentChannel(action: String) {
        val channel = currentChannel ?: return
        refreshChannelContent(channel, action)
    }

    /** Switches to the channel with id [fromId] (deep links), once channels are shown. */
    fun selectWithFromId(fromId: String?) {
        selectChannel(fromId)
    }
}
