package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Turns a material detail from the server, whose playable media sits in currentMaterial, into a
 * drama the player can take: its current episode (and, when the server sent no episodes, its only
 * episode) is the material's episode.
 */
object MaterialDramaHelper {

    @JvmStatic
    fun convert(info: ShortDramaInfo): ShortDramaInfo {
        val episode = MaterialEpisodeResolver.resolveEpisode(info)
        info.currentEpisode = episode
        if (info.episodeList.isEmpty()) {
            info.episodeList.add(episode)
        }
        return info
    }
}
