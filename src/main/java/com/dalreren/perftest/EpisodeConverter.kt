package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

/** The address a feed plays for an episode. */
object EpisodeConverter {
    fun convert(episode: ShortDramaEpisode): String = episode.playUrl
}
