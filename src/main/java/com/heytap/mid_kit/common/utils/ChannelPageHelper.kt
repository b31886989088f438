/*
 * Keeps two in-memory maps keyed by channel tag, one for the last refresh time and one for the
 * last hide time, and uses them to decide whether a channel's feed should reload. Callers stamp
 * times with refreshChannelTime and refreshChannelHideTime and then ask isDataLoadExpired. That
 * check compares the later of the two stamps with an idle interval read from AbtConfigManager. The
 * clear methods drop stamps, so the next check behaves as if nothing was recorded.
 */
package com.heytap.mid_kit.common.utils

import android.text.TextUtils

import com.dalreren.perftest.AbtConfigManager
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2

import java.util.HashMap

import kotlin.math.max

/**
 * 记录各频道的刷新时间和隐藏时间，用于判断频道数据是否过期
 */
object ChannelPageHelper {
    private const val TAG = "ChannelPageHelper"
    private val channelRefreshTimeMap: MutableMap<String, Long> = HashMap()
    private val channelHideTimeMap: MutableMap<String, Long> = HashMap()

    private fun getChannelTime(channelTag: String): Long {
        // An empty tag or a missing entry gives 0, which isDataLoadExpired treats as never
        // refreshed.
        var channelRefreshTime: Long = 0
        if (!TextUtils.isEmpty(channelTag)) {
            val time = channelRefreshTimeMap[channelTag]
            if (time != null) {
                channelRefreshTime = time
            }
        }
        return channelRefreshTime
    }

    /**
     * Debug builds use only the default interval; other builds use the larger of the configured
     * and default values, so the configured value can never shorten it below the default.
     */
    private fun getMaxIdleRefreshTimeMillisInterval(): Long {
        return if (DebugConfig.DEBUG) {
            AbtConfigManager.getDefaultIdleRefreshInterval()
        } else max(
            AbtConfigManager.idleRefreshInterval,
            AbtConfigManager.getDefaultIdleRefreshInterval()
        )
    }

    private fun setChannelTime(channelTag: String, time: Long) {
        Logger2.log(TAG, "channelId: $channelTag, time= $time")
        channelRefreshTimeMap[channelTag] = time
    }

    /**
     * 是否数据过期：
     * 未记录刷新时间时视为过期；
     * 否则刷新时间和隐藏时间的较大值距今超过最大空闲刷新间隔时视为过期。
     * 返回true 刷新一下
     */
    fun isDataLoadExpired(channelTag: String): Boolean {
        val channelRefreshTime = getChannelTime(channelTag)
        val hideTime = getChannelHideTime(channelTag)
        var isExpired = true
        // With no refresh stamp the channel stays expired whatever its hide time. Example: refresh
        // at 1000, hide at 5000, interval 3000; at time 9000, 9000-5000=4000 > 3000 so it is
        // expired, while at 7000 it is not.
        if (channelRefreshTime > 0) {
            val time = max(channelRefreshTime, hideTime)
            val interval = getMaxIdleRefreshTimeMillisInterval()
            isExpired = time == 0L || System.currentTimeMillis() - time > interval
        }
        if (DebugConfig.DEBUG) {
            Logger2.log(
                TAG,
                "channelTag: $channelTag, refreshTime: $channelRefreshTime, hideTime: $hideTime," +
                        "maxIdleRefreshTimeMillisInterval: ${getMaxIdleRefreshTimeMillisInterval()}"
            )
        }
        return isExpired
    }

    fun clearAllChannelHideTime() {
        channelHideTimeMap.clear()
    }

    fun clearChannelHideTime(channelTag: String) {
        channelHideTimeMap.remove(channelTag)
    }

    fun clearChannelTime(channelTag: String) {
        channelRefreshTimeMap.remove(channelTag)
    }

    fun getChannelHideTime(channelTag: String): Long {
        val time = channelHideTimeMap[channelTag]
        return time ?: 0
    }

    fun refreshChannelHideTime(channelTag: String) {
        channelHideTimeMap[channelTag] = System.currentTimeMillis()
    }

    fun refreshChannelTime(channelTag: String) {
        setChannelTime(channelTag, System.currentTimeMillis())
    }
}
