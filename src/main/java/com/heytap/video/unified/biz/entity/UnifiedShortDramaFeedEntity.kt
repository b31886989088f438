/*
 * Presents a ShortDramaInfo as a feed card whose title, cover and publisher come from the drama,
 * while the play URL is whatever realPlayUrl holds, which starts empty unless passed in. The
 * article id joins the drama uuid and the current episode uuid once, in init, and a play session
 * id is fixed for the life of the entity. As a RealDramaProvider it picks the episode to play,
 * going through MaterialEpisodeResolver for material-type dramas.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.common.util.default
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo
import com.heytap.yoli.component.constants.StyleServerType
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MaterialEpisodeResolver
import com.dalreren.perftest.DramaInfoManager
import com.dalreren.perftest.PlaySessionProvider
import com.dalreren.perftest.RealDramaProvider

class UnifiedShortDramaFeedEntity(
    val shortDramaInfo: ShortDramaInfo = ShortDramaInfo(),
    var realPlayUrl: String = "",
    fromId: String = "smallVideo",
    styleType: Int = StyleServerType.SHORT_DRAMA_FEED.type
) : UnifiedFeedsContentEntity(fromId, styleType), RealDramaProvider, PlaySessionProvider {

    companion object {
        const val TAG = "ShortDram_UnifiedShortDramaFeedEntity"
    }

    /**
     * Overwritten by the init block below, which runs after this initializer because Kotlin runs
     * initializers and init blocks in source order.
     */
    override var articleId: String = "unknown"

    // Generated once per entity
    private var playSession: String = DramaInfoManager.create()

    val publisherInfo: PublisherInfo = PublisherInfo().apply {
        id = shortDramaInfo.id
        name = shortDramaInfo.title.default()
    }

    override fun getRealEpisode(): ShortDramaEpisode {
        return if (shortDramaInfo.isMaterialType()) {
            MaterialEpisodeResolver.resolveEpisode(shortDramaInfo)
        } else {
            shortDramaInfo.currentEpisode
        }
    }

    override fun getRealShortDrama(): ShortDramaInfo {
        return shortDramaInfo
    }

    init {
        reportInfo.moduleType = "list_video_card"
        reportInfo.category = "shortDrama"
        articleId = genArticleId()
    }

    override fun getPlayResTitle(): String {
        return shortDramaInfo.title
    }

    override fun getPlayUrl(): String {
        Logger3.debug(TAG, "getPlayUrl:$realPlayUrl")
        return realPlayUrl
    }

    override fun getCoverUrl(): String {
        return shortDramaInfo.realCoverImageUrl
    }

    override fun getPlaySession(): String {
        return playSession
    }

    /**
     * For example, dramaUuid d1 and episodeUuid e3 give d1_e3. It uses currentEpisode even for
     * material dramas, whose played episode comes from the resolver instead.
     */
    fun genArticleId(): String {
        return "${shortDramaInfo.dramaUuid}_${shortDramaInfo.currentEpisode.episodeUuid}"
    }

    override fun getCanPreloadImageUrl(): String {
        return shortDramaInfo.realCoverImageUrl
    }

    override fun toString(): String {
        return "UnifiedShortDramaFeedEntity(episode=${shortDramaInfo.currentEpisode})"
    }
}
