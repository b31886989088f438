package com.dalreren.perftest

import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo

/**
 * The channel a list page falls back to when it was opened without one: the home tab's default
 * channel from the channel cache. The cache is read off the main thread when the manager is
 * first used and again on [refresh]; until a read finished there is no default channel.
 */
class ChannelManager private constructor() {

    @Volatile
    private var defaultChannel: ChannelInfo? = null

    init {
        refresh()
    }

    fun refresh() {
        AppExecutors.diskIO().execute {
            defaultChannel = AppDatabase2.getInstance().channelDao()
                .queryByTabType(TabTypeHelper.TabType.HOME.type)
                .firstOrNull { it.trackDefault() }
        }
    }

    fun getDefaultChannel(): ChannelInfo? = defaultChannel

    companion object {
        private val holder by lazy { ChannelManager() }

        @JvmStatic
        fun getInstance(): ChannelManager = holder
    }
}
