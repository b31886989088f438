/*
 * Contract for controlling a set of channel play holders: stopping, visibility and release, play
 * and pause queries, and replacing or clearing the tracked holders.
 */
package com.dalreren.perftest

import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.listplay.holders.IChannelPlayHolder

/**
 * 播放器监听器接口
 */
interface HolderPlayListener {
    /**
     * stopMode is null when omitted.
     */
    fun stopHolderWithStopMode(holder: IChannelPlayHolder, stopMode: StopMode? = null)
    fun setHolderVisible(holder: IChannelPlayHolder, isVisible: Boolean)
    fun releaseHolder(holder: IChannelPlayHolder)
    fun isHolderPlaying(holder: IChannelPlayHolder): Boolean
    fun isHolderPaused(holder: IChannelPlayHolder): Boolean
    fun clearHolders()
    fun updateHolders(holders: List<IChannelPlayHolder>)
}
