package com.heytap.common.ad.cavideo

/**
 * Hears the state of a CA ad's video: set up, playing, muted or unmuted, played to the end.
 */
interface ICaVideoPlayStateListener {
    fun onVideoSetUp()

    fun onVideoPlay()

    fun onVideoMute(mute: Boolean)

    fun onVideoEnd()
}
