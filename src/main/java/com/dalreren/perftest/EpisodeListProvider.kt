package com.dalreren.perftest

import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.EpisodeInfoBean

/**
 * 选集数据提供者接口
 * 职责：管理选集数据的存储和检索
 */

interface EpisodeListProvider {
    /**
     * 获取剧集列表
     */
    fun getEpisodes(): List<EpisodeInfoBean>

    /**
     * 添加剧集
     */
    fun addEpisode(episode: EpisodeInfoBean)

    /**
     * 移除剧集
     */
    fun removeEpisode(episodeId: String)

    /**
     * 获取剧集总数
     */
    fun getEpisodeCount(): Int

    /**
     * 获取指定范围的剧集
     */
    fun getEpisodesInRange(startIndex: Int): List<EpisodeInfoBean>

    /**
     * 清空剧集列表
     */
    fun clearEpisodes()
}
