package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode

/**
 * The address the detail entity plays an episode from: the episode's play url.
 */
fun ShortDramaEpisode.toEpisodeInfo(): String = playUrl
