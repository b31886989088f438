package com.dalreren.perftest

import android.view.ViewGroup
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig

/**
 * The players manager as BasePlayer names things: it forwards most calls to its focused player and
 * keeps the pool, listeners and play policy. The PlayerController2/PlayerController3 calls the rest
 * of the app makes on the manager are answered here through those names; what has no name of its
 * own here goes to the pool's focused player.
 */
interface PlayerController : PlayerController3 {

    fun updateTracer(tracer: IPlayTracer?)

    /** The speed range and normal speed the manager's players play by. */
    fun getConfig(): MediaConfig

    fun getPlayedDuration(): Long

    fun setPlayWhenReady(playWhenReady: Boolean)

    fun setSpeedFor(type: String?, speed: Float)

    fun getSpeedFor(type: String?): Float

    fun setVolumeFor(type: String?, volume: Float)

    fun getAudioSamples(): FloatArray?

    fun getBufferPercent(): Int

    fun getCurrentStream(): MediaInfo?

    fun getAudioTracks(): List<Int>?

    /** The play state of the focused player (3 while playing, 5 with none). */
    fun getType(): Int

    override fun releaseAudio()

    fun prepareWithConfig(source: String?, playerConfig: PlayerConfig?, enabled: Boolean)

    fun setListener(playerEventListener: PlayerEventListener?)

    fun setAudioAttribute(tag: String?, attribute: Int)

    fun setOption(key: String?, value: Int)

    fun attachToContainer(viewGroup: ViewGroup?)

    fun attachOverlay(viewGroup: ViewGroup?)

    fun start()

    fun addPlayerStateListener(listener: PlayerListener2)

    fun removePlayerStateListener(listener: PlayerListener2)

    fun addPlayerEventListener(listener: AdListener)

    fun removePlayerEventListener(listener: AdListener)

    fun setPlayPolicy(policy: PlayPolicy)

    /** Mutes or unmutes the focused player. */
    fun setSilent(isSilent: Boolean) {
        getPlayerPool().focusedPlayer?.setMute(isSilent)
    }

    /** Releases the pooled player that plays the playable, if any, and drops it from the pool. */
    fun setPlayable(playable: Playable) {
        getPlayerPool().findPlayer(playable)?.let { player ->
            player.release()
            getPlayerPool().removePlayer(player)
        }
    }

    fun setStateListener(stateListener: PlayerStateListener) {
        getPlayerPool().focusedPlayer?.addStateListener(stateListener)
    }

    /** Preloads the playable; the range is the pooled players' business. */
    fun prepareWithRange(source: String?, playable: Playable?, startPosition: Long, endPosition: Long) {
        if (playable != null) {
            preload(playable)
        }
    }

    fun getPlayerInfo(): PlaybackError? = getError()

    /** The manager's view was taken away: the focused player lets go of its view. */
    fun onDetached() {
        getPlayerPool().focusedPlayer?.clear()
    }

    override fun isPlaying(): Boolean = getPlayerPool().focusedPlayer?.getPlayState() == 3

    /** Releases every pooled player and gives up audio focus. */
    override fun release() {
        getPlayerPool().getPlayers().forEach { it.release() }
        releaseAudio()
    }

    /** Prepares and plays the playable on the pooled player obtained (and focused) for it. */
    override fun prepareAndPlay(businessTag: String, playable: Playable, position: Long, playerView: PlayerView3?) {
        getPlayerPool().obtainPlayer(businessTag, playable, true).prepareAndPlay(businessTag, playable, position, playerView)
    }

    /** Prepares the playable on a pooled player obtained for it without moving the focus. */
    override fun prepare(businessTag: String, playable: Playable, position: Long) {
        getPlayerPool().obtainPlayer(businessTag, playable, false).prepare(businessTag, playable, position)
    }

    override fun prepareWithDuration(businessTag: String?, playable: Playable?, position: Long, duration: Long) =
        prepareWithRange(businessTag, playable, position, duration)

    override fun setTracer(listener: PlayPolicy) = setPlayPolicy(listener)

    override fun attachTracer(tracer: IPlayTracer?) = updateTracer(tracer)

    override fun getMediaConfig(): MediaConfig? = getConfig()

    override fun getLastPosition(): Long = getPlayedDuration()

    override fun setRate(businessTag: String?, rate: Float) = setSpeedFor(businessTag, rate)

    override fun getRate(businessTag: String?): Float = getSpeedFor(businessTag)

    override fun setVolume(businessTag: String?, volume: Float) = setVolumeFor(businessTag, volume)

    override fun getEqualizer(): FloatArray? = getAudioSamples()

    override fun getMediaInfo(): MediaInfo? = getCurrentStream()

    override fun getAvailableTracks(): List<Int>? = getAudioTracks()

    override fun getPlayState(): Int = getType()

    override fun setConfig(businessTag: String?, config: PlayerConfig?, isSystem: Boolean) =
        prepareWithConfig(businessTag, config, isSystem)

    override fun setRepeatMode(businessTag: String?, repeatMode: Int) = setOption(businessTag, repeatMode)

    override fun updateSourceTag(businessTag: String?, sourceTag: Int) = setAudioAttribute(businessTag, sourceTag)

    override fun setParentView(container: ViewGroup?) = attachToContainer(container)

    override fun play() = start()

    override fun stopPlayback() = stop()

    override fun setMute(mute: Boolean) = setSilent(mute)

    override fun addStateListener(listener: PlayerStateListener) = setStateListener(listener)

    override fun addPlayerListener(listener: PlayerListener2) = addPlayerStateListener(listener)

    override fun removePlayerListener(listener: PlayerListener2) = removePlayerStateListener(listener)

    override fun setAdListener(adListener: AdListener) = addPlayerEventListener(adListener)

    override fun clear() = onDetached()

    override fun detachParentView(container: ViewGroup?) {
        getPlayerPool().focusedPlayer?.detachParentView(container)
    }

    override fun setEventListener(listener: PlayerEventListener2?) {
        getPlayerPool().focusedPlayer?.setEventListener(listener)
    }

    override fun getRetryCount(): Int = getPlayerPool().focusedPlayer?.getRetryCount() ?: 0

    override fun reset() {
        getPlayerPool().focusedPlayer?.reset()
    }

    override fun updateSourceIndex(businessTag: String?, index: Int) {
        getPlayerPool().focusedPlayer?.updateSourceIndex(businessTag, index)
    }

    override fun setAdCallback(adCallback: AdListener) {
        getPlayerPool().focusedPlayer?.setAdCallback(adCallback)
    }
}

/** Pauses the manager's focused player. */
fun pausePlayer(player: BasePlayer) {
    player.getDelegate()?.pause()
}
