package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Finds a drama's episode by its episode index, with its place in the drama's episode list.
 */
object EpiPositionResolver {

    @JvmStatic
    val instance: EpiPositionResolver
        get() = this

    /** Null when there is no drama or no episode with [episodeIndex]. */
    fun resolvePosition(info: ShortDramaInfo?, episodeIndex: Int): EpiPosition? {
        val episodes = info?.episodeList ?: return null
        val position = episodes.indexOfFirst { it.index == episodeIndex }
        return if (position < 0) null else EpiPosition(position, episodes[position])
    }
}
