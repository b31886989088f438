package com.heytap.yoli.shortDrama.utils

import channel.ChannelStats
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.pageName

/**
 * The channel a list's items report with, kept on the list's item context: the stats themselves,
 * and the channel's name as the context's page name (which the item stats read).
 */
object ChannelStatUtils {

    private const val KEY_CHANNEL_STATS = "channel_stats"

    @JvmStatic
    fun setChannelStats(itemContext: ItemContext, stats: ChannelStats) {
        itemContext.put(KEY_CHANNEL_STATS, stats)
        itemContext.pageName = stats.channelName
    }
}
