/*
 * Completes an unlike of one episode: it reports the episode and success flag to the listener,
 * posts a LikeDramaEvent marked false on the "like_drama" bus, then clears the view model's
 * refreshingData and likeInProgress flags.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.EpisodeListener
import com.dalreren.perftest.DramaEvents

/**
 * 取消点赞短剧任务
 */
internal class AntiLikeDramaTask(
    private val callback: EpisodeListener,
    private val episode: ShortDramaEpisode,
    private val success: Boolean,
    private val dramaInfo: ShortDramaInfo,
    private val viewModel: ShortDramaDetailViewModel
) {
    operator fun invoke() {
        callback.onEpisodeStateChanged(episode, success)
        LiveDataBus.get()
            .with("like_drama")
            .postValue(DramaEvents.LikeDramaEvent(false, listOf(dramaInfo.apply {
                currentEpisode = episode
            })))
        viewModel.refreshingData.value = false
        viewModel.likeInProgress = false
    }
}
