/*
 * Callback contract for a short-drama episode player covering episode selection, episode-list
 * fetching through an optional callback, paging, exiting and drama clicks.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

interface DramaEpisodeListener {
    /**
     * 选择某一集
     */
    fun onEnterNextDrama(offset: Int=0)

    /**
     * 获取分集合集数据
     */
    fun fetchEpisodes(dramaInfo: ShortDramaInfo, episodeNumber: Int, episodeId: String, callback: ((List<ShortDramaItem>) -> Unit)?)

    /**
     * 加载更多
     */
    fun onLoadMore()

    /**
     * 退出播放
     */
    fun onExit()

    /**
     * 点击短剧
     */
    fun onDramaAction(unitId: String, dramaInfo: ShortDramaInfo)

}
