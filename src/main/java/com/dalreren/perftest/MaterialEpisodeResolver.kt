package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * The episode a material-type drama plays: its current episode with the media of the current
 * material (index, title, cover, address, size, like state) in place of the episode's own.
 */
object MaterialEpisodeResolver {

    @JvmStatic
    fun resolveEpisode(info: ShortDramaInfo): ShortDramaEpisode {
        val material = info.currentMaterial
        return info.currentEpisode.copy(
            index = material.index,
            title = material.title,
            coverImageUrl = material.coverImageUrl,
            playUrl = material.playUrl,
            videoDuration = material.videoDuration,
            videoWidth = material.videoWidth,
            videoHeight = material.videoHeight,
            videoSize = material.videoSize,
            isLike = material.isLike,
            likeCnt = material.likeCnt
        )
    }
}
