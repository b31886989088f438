package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfo

/**
 * The tab and channel cache of the app database (AppDatabase, "yoli_video") as the platform
 * repository and the tab/channel lookups use it: the tabs DAO, the channels DAO, and the channels
 * kept per tab.
 */
object AppDatabase2 {

    @JvmStatic
    fun getInstance(): AppDatabase2 = this

    fun tabInfoDao(): TabInfoDao = AppDatabase.getInstance().tabInfoDao()

    fun channelDao(): ChannelDao = AppDatabase.getInstance().tabDao()

    fun channelInfoDao(): ChannelInfoDao = TabChannels

    /** Channels stored per tab, under the tab's id (the repository stamps each channel with it). */
    private object TabChannels : ChannelInfoDao {
        private val dao: ChannelDao
            get() = channelDao()

        override fun queryChannels(tabKey: String): List<ChannelInfo> = dao.queryByTabId(tabKey)

        override fun getChannelsForTab(tab: TabInfo): List<ChannelInfo?> = dao.queryByTabId(tab.tabId)

        override fun cacheChannels(channelData: List<ChannelInfo>) = dao.insert(channelData)

        /** Drops the tab's stored channels, ahead of caching its new list. */
        override fun selectTab(tab: TabInfo) = dao.deleteByTabId(tab.tabId)

        override fun getChannelListByTab(tab: TabInfo): List<ChannelInfo> = dao.queryByTabId(tab.tabId)

        override fun deleteByTab(tab: TabInfo) = dao.deleteByTabId(tab.tabId)

        override fun insertAll(channels: List<ChannelInfo>) = dao.insert(channels)
    }
}
