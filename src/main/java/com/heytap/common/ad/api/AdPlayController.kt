package com.heytap.common.ad.api

/**
 * Playback control an ad view hands out for the video it shows.
 */
interface AdPlayController {
    /** True when the ad holds a video that can be played. */
    fun canPlay(): Boolean

    fun mute(mute: Boolean)
}
