package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Checks on a drama handed over by a play page.
 */
object DramaInfoChecker {

    /**
     * True when the drama does not say how long its current episode is, so how far it was watched
     * has to be read from the play history (off the main thread) before it can be judged.
     */
    @JvmStatic
    fun shouldLoadAsync(drama: ShortDramaInfo): Boolean = drama.currentEpisode.videoDurationMs <= 0
}
