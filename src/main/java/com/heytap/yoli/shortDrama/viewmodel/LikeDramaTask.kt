/*
 * Completes a like of one episode: it tells the listener the episode was selected, posts a
 * LikeDramaEvent marked true on the "like_drama" bus, sets refreshingData to true and clears
 * likeInProgress.
 */
package com.heytap.yoli.shortDrama.viewmodel

import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.EpisodeListener
import com.dalreren.perftest.DramaEvents

/**
 * 处理点赞短剧任务
 */
internal class LikeDramaTask(
    private val callback: EpisodeListener,
    private val episode: ShortDramaEpisode,
    private val success: Boolean,
    private val dramaInfo: ShortDramaInfo,
    private val viewModel: ShortDramaDetailViewModel
) {
    operator fun invoke() {
        callback.onEpisodeSelected(episode, success)
        // 设置当前集后发送点赞事件
        LiveDataBus.get()
            .with("like_drama")
            .postValue(DramaEvents.LikeDramaEvent(true, listOf(dramaInfo.apply {
                currentEpisode = episode
            })))
        // Unlike AntiLikeDramaTask, refreshingData ends true here, while likeInProgress is cleared
        // in both tasks.
        viewModel.refreshingData.value = true
        viewModel.likeInProgress = false
    }
}
