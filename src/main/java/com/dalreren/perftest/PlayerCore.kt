package com.dalreren.perftest

import android.view.ViewGroup
import com.heytap.browser.player.common.PlayerConfig

/**
 * A single player as BasePlayer forwards to it (its delegate, the manager's focused player): the
 * names BasePlayer calls that PlayerController2 knows under other names are answered through them.
 */
interface PlayerCore : PlayerController2 {

    fun getPlayedDuration(): Long = getLastPosition()

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) play() else pause()
    }

    fun start() = play()

    fun setSpeedFor(type: String?, speed: Float) = setRate(type, speed)

    fun getSpeedFor(type: String?): Float = getRate(type)

    fun setVolumeFor(type: String?, volume: Float) = setVolume(type, volume)

    fun getAudioSamples(): FloatArray? = getEqualizer()

    /** Buffered share of the duration in percent; 0 while the duration is unknown. */
    fun getBufferPercent(): Int {
        val duration = getDuration()
        return if (duration > 0) (getBufferedPosition() * 100 / duration).toInt().coerceIn(0, 100) else 0
    }

    fun getCurrentStream(): MediaInfo? = getMediaInfo()

    fun getAudioTracks(): List<Int>? = getAvailableTracks()

    fun prepareWithConfig(source: String?, playerConfig: PlayerConfig?, enabled: Boolean) =
        setConfig(source, playerConfig, enabled)

    /** The listener is told this player's events (PlayerEventListener is a PlayerListener2). */
    fun setListener(playerEventListener: PlayerEventListener?) {
        if (playerEventListener != null) addPlayerListener(playerEventListener)
    }

    fun setOption(key: String?, value: Int) = setRepeatMode(key, value)

    fun setAudioAttribute(tag: String?, attribute: Int) = updateSourceTag(tag, attribute)

    fun attachToContainer(viewGroup: ViewGroup?) = setParentView(viewGroup)

    fun attachOverlay(viewGroup: ViewGroup?) = setParentView(viewGroup)
}
