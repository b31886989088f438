/*
 * Detail-page entity that holds one drama, one episode and an already resolved play URL. It
 * exposes them through the playable-video, real-drama and audio interfaces. init fixes the title,
 * the publisher info, a play session from DramaInfoManager.create() and an articleId built from
 * the drama and episode UUIDs. shortDramaInfo, episode and realPlayUrl are vars, so the getters
 * read their current values. The fields set in init keep their first values.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.common.util.defaultValue
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.drama.R as DramaR
import com.dalreren.perftest.DramaInfoManager
import com.dalreren.perftest.AudioInfo
import com.dalreren.perftest.IPlayableVideo
import com.dalreren.perftest.LogUtil
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ResourceHelper

/**
 * 短剧详情页实体类
 */
open class UnifiedShortDramaDetailEntity(
    var shortDramaInfo: ShortDramaInfo = ShortDramaInfo(),
    var episode: ShortDramaEpisode = ShortDramaEpisode(),
    var realPlayUrl: String = "",
    fromId: String = "video",
    styleType: Int = StyleServerType.SHORT_DRAMA_DETAIL.type
) : UnifiedFeedsContentEntity(fromId, styleType), IPlayableVideo, RealDramaProvider, AudioInfo {

    companion object {
        const val TAG = "ShortDram_UnifiedShortDramaDetailEntity"
    }

    final override var articleId: String
    final override var title: String
    final override val playSession: String

    val publisherInfo: PublisherInfo

    init {
        articleId = "unknown"
        title = episode.title
        // Each instance gets its session once, at construction; it never changes afterwards.
        playSession = DramaInfoManager.create()
        publisherInfo = PublisherInfo().apply {
            id = episode.id
            name = episode.title.defaultValue()
        }
        this.reportInfo.moduleType = "list_video_card"
        this.reportInfo.category = "shortDrama"
        articleId = genArticleId()
    }

    private fun genArticleId(): String {
        // For example, dramaUuid "d1" with episodeUuid "e5" gives "d1_e5". Both come from the
        // objects passed at construction.
        return "${shortDramaInfo.dramaUuid}_${episode.episodeUuid}"
    }

    override fun getPlayUrl(): String {
        // Every call is logged, and realPlayUrl is returned unchanged, even when empty.
        LogUtil.log(TAG, "getPlayUrl:$realPlayUrl")
        return realPlayUrl
    }

    override fun toString(): String {
        return "UnifiedShortDramaDetailEntity(episode=$episode)"
    }

    override fun getCanPreloadImageUrl(): String? {
        return episode.coverImageUrl
    }

    /**
     * The video cover uses realCoverImageUrl, while getAudioCoverImage returns coverImageUrl and
     * getCanPreloadImageUrl uses the episode's cover.
     */
    override fun getCoverUrl(): String {
        return shortDramaInfo.realCoverImageUrl
    }

    override fun getPlayResTitle(): String {
        return shortDramaInfo.title
    }

    override fun getPlayIndex(): Int {
        return episode.index
    }

    override fun getRealShortDrama(): ShortDramaInfo {
        return shortDramaInfo
    }

    override fun getRealEpisode(): ShortDramaEpisode {
        return episode
    }

    override fun getAudioId(): String {
        return shortDramaInfo.dramaUuid.toString()
    }

    override fun getAudioTitle(): String {
        return shortDramaInfo.title
    }

    override fun getAudioDesc(): String {
        // Fills the episode-index string resource with episode.index, the same value getPlayIndex
        // returns.
        return ResourceHelper.getFormattedString(DramaR.string.episode_episode_index, episode.index)
    }

    override fun getAudioDuration(): Long {
        // The duration is in milliseconds, taken from the episode rather than from the drama.
        return episode.videoDurationMs
    }

    override fun getAudioCoverImage(): String? {
        return shortDramaInfo.coverImageUrl
    }
}
