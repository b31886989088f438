/*
 * Callback contract reporting episode state changes, with a first-selection flag, and finished
 * episode switches, with an ad flag.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

interface EpisodeListener {
    /**
     * 剧集发生变化
     */
    fun onEpisodeStateChanged(episode: ShortDramaEpisode, firstSelect: Boolean)

    /**
     * 剧集切换完成
     */
    fun onEpisodeSelected(episode: ShortDramaEpisode, hasAd: Boolean)
}
