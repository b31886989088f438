/*
 * Supplies a real short drama and a real episode, each returned synchronously as a non-null value.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

interface RealDramaProvider {

    fun getRealShortDrama(): ShortDramaInfo

    fun getRealEpisode(): ShortDramaEpisode
}
