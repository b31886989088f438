package com.dalreren.perftest

import com.heytap.yoli.playlet.data.EpisodeInfo

/**
 * Observer hooks for episode switches.
 */
interface EpisodeListener2 {
    /** 分集切换开始。 */
    fun onLoadStart()

    /** 分集切换完成。 */
    fun onLoadComplete()

    /**
     * 通知调用方切换到指定分集。
     * @param index 分集索引
     * @param episodeInfo 该分集的元信息
     */
    fun onEpisodeSelected(index: Int, episodeInfo: EpisodeInfo)
}
