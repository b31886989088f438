/*
 * Lazily builds a log line with the episode's index, its unlock state and the view model's
 * unlockedIndex, all read at invoke time.
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

internal class RefreshEpisodeMessage(
    private val shortDramaEpisode: ShortDramaEpisode,
    private val fragment: ShortDramaDetailFragment
) : () -> String {
    override fun invoke(): String {
        return "refreshEpisode:当前集数：${shortDramaEpisode.index},解锁状态：${shortDramaEpisode.unlock},获取已解锁剧集：${fragment.detailViewModel.unlockedIndex}"
    }
}
