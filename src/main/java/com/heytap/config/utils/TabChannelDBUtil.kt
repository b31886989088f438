/*
 * Finds one channel of a given type among the channels stored for a tab. The database query runs
 * inside CoroutineBuilders.withContext on the dispatcher from DispatcherProvider2.io(), and the
 * matching entry is returned to the suspended caller.
 */
package com.heytap.config.utils

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.dalreren.perftest.AppDatabase2
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2

object TabChannelDBUtil {

    @JvmStatic
    suspend fun getCertainChannelInTabByChannelType(
        channelType: String,
        tabType: String,
        fromHead: Boolean = false
    ): ChannelInfo? {
        return CoroutineBuilders.withContext(DispatcherProvider2.io()) {
            val channels = AppDatabase2.getInstance().channelDao().queryByTabType(tabType)

            // When several channels share the type, fromHead selects the first one in query order,
            // and otherwise the last one, which is the default. The result is null when none
            // match.
            return@withContext if (fromHead) {
                channels.firstOrNull {
                    it.channelType == channelType
                }
            } else {
                channels.lastOrNull {
                    it.channelType == channelType
                }
            }
        }
    }
}
