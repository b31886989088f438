/*
 * Reads the channels stored for a tab type and returns the last one whose channelType matches, or
 * null when none does.
 */
package com.melvalor.drama.voicebook.utils

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.dalreren.perftest.AppDatabase2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

/**
 * tab分区逻辑
 *
 */
object TabChannelDBUtil {
    /**
     * 同 [tabType] 中具有相同 [ChannelInfo.channelType] 的倒数第一个频道
     */
    @JvmStatic
    suspend fun getCertainChannelInTabByChannelType(
        channelType: String,
        tabType: String
    ): ChannelInfo? {
        // The database query runs on the dispatcher from Dispatchers.IO, not on the caller's context.
        return withContext(Dispatchers.IO) {
            val channelInfos =
                AppDatabase2.getInstance().channelDao().queryByTabType(tabType)
            var result: ChannelInfo? = null
            // Starting the iterator at size and walking backwards makes the first hit the last
            // match. For example, searching types [a, b, a] for a returns the entry at index 2.
            val iterator: ListIterator<ChannelInfo> = channelInfos.listIterator(channelInfos.size)
            while (iterator.hasPrevious()) {
                val previous: ChannelInfo = iterator.previous()
                if (previous.channelType == channelType) {
                    result = previous
                    break
                }
            }
            // Stays null for an empty list or when no entry matches.
            result
        }
    }
}
