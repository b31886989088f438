package com.dalreren.perftest

import android.view.ViewGroup
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig

/**
 * A pooled player as its implementation names things: per-business speed, volume, repeat mode and
 * config, prepare/play with a view, its container and listeners. The PlayerController2/PlayerView2
 * calls the rest of the app makes are answered here through those names.
 */
interface PlayerHandle : PlayerView2 {
    fun setResolutionBeforeStart(businessId: String?, resolution: Int)
    fun setPlayPolicy(monitorSupport: PlayPolicy)
    fun prepare(businessId: String, playable: Playable, startOffset: Long, view: PlayerView3?)
    fun setBusinessRepeatMode(businessId: String?, repeatMode: Int)
    fun releasePlayerView()
    fun getBusinessPlaySpeed(businessId: String?): Float
    fun addConfig(businessId: String?, config: PlayerConfig?, createNewMap: Boolean)
    fun resume()
    fun switchResolution(businessId: String?, resolution: Int)
    fun pausePlayer(isReleased: Boolean)
    fun setStatsListener(listener: PlayerEventListener2?)
    fun setBusinessVolume(businessId: String?, volume: Float)
    fun getPlayerState(): Int
    fun getPlaySpeed(): Float
    fun setPlayTracer(tracer: IPlayTracer?)
    fun playWithView(businessId: String, playable: Playable, startOffset: Long, view: PlayerView3?)
    fun startPlay(businessId: String, playable: Playable, startOffset: Long)
    override fun setEnabled(on: Boolean)
    fun getPlayUrl(): String?
    fun getTrackInfo(): TrackInfo2?
    fun getStartPosition(): Long
    fun refresh()
    fun getVideoInfo(): VideoInfo?
    fun attachContainer(group: ViewGroup?)
    fun detachContainer(group: ViewGroup?)
    fun getTransformMatrix(): FloatArray
    fun getValidSourceCodecs(): List<Int>
    fun invalidate()
    fun setAudioListener(listener: AudioConfig)
    fun getBufferedPercentage(): Int
    override fun getBufferPercent(): Int = getBufferedPercentage()
    fun releaseRender(clearGpuResource: Boolean)
    fun abandonAudioFocus()
    fun getPlayerMonitor(): MediaConfig?
    fun addEventCallback(listener: PlayerListener2)
    fun removeEventCallback(listener: PlayerListener2)
    fun addMediaInfoListener(listener: MediaInfo)
    fun removeMediaInfoListener(listener: MediaInfo)
    fun hasListeners(): Boolean
    fun setPauseAction(block: () -> Unit)

    /** Progress reports and playable changes are for implementations that track them. */
    fun reportProgress(videoUrl: String?, videoInfo: Playable?, currentPos: Long, totalDuration: Long) {}
    fun onPlayableChanged(playable: Playable) {}

    override fun prepare(businessTag: String, playable: Playable, position: Long) =
        prepare(businessTag, playable, position, getPlayerView())

    override fun prepareAndPlay(businessTag: String, playable: Playable, position: Long, playerView: PlayerView3?) =
        playWithView(businessTag, playable, position, playerView)

    override fun pause() = pausePlayer(false)

    override fun stopPlayback() = stop()

    override fun getSpeed(): Float = getPlaySpeed()

    override fun addPlayerListener(listener: PlayerListener2) = addEventCallback(listener)

    override fun removePlayerListener(listener: PlayerListener2) = removeEventCallback(listener)

    override fun clear() = releasePlayerView()

    override fun getPlayState(): Int = getPlayerState()

    /** Muting sets the business volume to 0, unmuting back to full. */
    override fun setMute(mute: Boolean) = setBusinessVolume(getBusinessId(), if (mute) 0f else 1f)

    override fun setMuted(mute: Boolean) = setMute(mute)

    override fun getEqualizer(): FloatArray? = null

    override fun getMediaConfig(): MediaConfig? = getPlayerMonitor()

    /** The business playing is what a pooled player's source is known by. */
    override fun getSourceUrl(): String? = getBusinessId()

    override fun setParentView(container: ViewGroup?) = attachContainer(container)

    override fun detachParentView(container: ViewGroup?) = detachContainer(container)

    override fun setEventListener(listener: PlayerEventListener2?) = setStatsListener(listener)

    /** A pooled player does not retry on its own. */
    override fun getRetryCount(): Int = 0

    override fun reset() = stop()

    override fun getAvailableTracks(): List<Int>? = getValidSourceCodecs()

    override fun setRate(businessTag: String?, rate: Float) = setBusinessPlaySpeed(businessTag, rate)

    fun setBusinessPlaySpeed(businessId: String?, playSpeed: Float)

    override fun setVolume(businessTag: String?, volume: Float) = setBusinessVolume(businessTag, volume)

    override fun setConfig(businessTag: String?, config: PlayerConfig?, isSystem: Boolean) =
        addConfig(businessTag, config, isSystem)

    override fun getLastPosition(): Long = getCurrentPosition()

    override fun setRepeatMode(businessTag: String?, repeatMode: Int) = setBusinessRepeatMode(businessTag, repeatMode)

    /** Source index and tags belong to list players; a pooled player plays one source. */
    override fun updateSourceIndex(businessTag: String?, index: Int) {}
    override fun updateSourceTag(businessTag: String?, sourceTag: Int) {}
    override fun setSourceTag(businessTag: String?, sourceTag: Int) {}

    override fun attachTracer(tracer: IPlayTracer?) = setPlayTracer(tracer)

    override fun releaseAudio() = abandonAudioFocus()

    /** Plays without taking a view: the pooled player starts from the offset in whatever view it has. */
    override fun playWithoutViewFocus(businessId: String, playable: Playable, playTime: Long) =
        startPlay(businessId, playable, playTime)

    /** 3 is the playing state getPlayerState reports. */
    override fun isPlaying(): Boolean = getPlayerState() == 3

    override fun getRate(businessTag: String?): Float = getBusinessPlaySpeed(businessTag)

    /** No ads play through a pooled player. */
    override fun setAdListener(adListener: AdListener) {}
    override fun setAdCallback(adCallback: AdListener) {}

    override fun setOnCompleteListener(listener: () -> Unit) = addEventCallback(object : PlayerListener2 {
        override fun onComplete() = listener()
    })
}
