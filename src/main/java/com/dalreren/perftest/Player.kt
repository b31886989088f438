package com.dalreren.perftest

import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.ViewGroup
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig

/**
 * Members with a body default to a no-op or neutral value, so implementations override only what
 * they support.
 */
interface Player : PlayerBase2 {

    fun open(resource: MediaResource?, initialConfig: PlayerConfig?)
    fun prepareWithConfig(resource: MediaResource?, config: PlayerConfig?)
    /**
     * Default ignores both the resource and the tag.
     */
    fun prepareWithTag(res: MediaResource, tag: String?) = Unit
    /**
     * Default answers false, so callers skip preparing unless an implementation opts in.
     */
    fun canPrepare(resource: MediaResource?): Boolean = false

    fun play()
    /**
     * Annotated for Java interop but has no body, so every implementation must still supply pause.
     */
    fun pause()
    fun stop()
    fun release()
    fun resumePlayback() = Unit
    fun releaseResources() = Unit
    fun seekTo(positionMs: Long)

    fun setVideoSurface(surface: Surface?) = Unit
    fun setVideoTextureView(textureView: TextureView?) = Unit
    fun setVideoSurfaceView(surfaceView: SurfaceView?) = Unit
    fun clearVideoSurface() = Unit
    fun clearVideoSurfaceView(surfaceView: SurfaceView?) = Unit
    fun clearVideoTextureView(textureView: TextureView?) = Unit

    fun getRepeatMode(): Int
    fun setRepeatMode(repeatMode: Int)
    fun getPlaybackError(): PlaybackError? = null
    fun getPlaybackSpeed(): Float
    fun isLoading(): Boolean = false
    /** Raw states 2 (to start once prepared), 4 (started) and 5 (playing) are the playing ones. */
    fun isPlaying(): Boolean = getPlaybackState().let { it == 2 || it == 4 || it == 5 }
    /**
     * Default speed choices run from 0.5x to 2.0x, with 1.0x as normal playback.
     */
    fun getSupportSpeedList(): FloatArray = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    fun getCurrentPosition(): Long
    fun getTrackIndices(): List<Int> = emptyList()
    fun getDuration(): Long
    fun getBufferedPosition(): Long
    fun getBufferPercent(): Int
    fun getMediaInfo(): MediaInfo? = null
    /**
     * Width and height default to 0 when the size is not known.
     */
    fun getVideoWidth(): Int = 0
    fun getVideoHeight(): Int = 0
    /**
     * Default time shift is 0 milliseconds.
     */
    fun getTimeShift(): Long = 0L

    fun setVideoScalingMode(mode: Int) = Unit
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun setPlaybackSpeed(speed: Float)
    fun setVolume(volume: Float)
    fun setMuted(muted: Boolean) = Unit
    fun setAudioStreamType(streamType: Int) = Unit
    fun setOnStateChangeListener(listener: PlayerStateListener) = Unit
    fun setPlayerEventListener(listener: PlayerEventListener3?)
    fun setBackgroundPlay(enable: Boolean) = Unit
    fun setSubtitleTrack(track: SubtitleTrack?) = Unit

    fun getVolume(): Float

    fun setExoHookListener(listener: ExoHookListener?)
    fun setTracer(tracer: IPlayTracer?)
    fun attachToContainer(container: ViewGroup?) = Unit
    fun detachFromContainer(container: ViewGroup?) = Unit

    /** Muted when the volume is down to 0. */
    fun isMuted(): Boolean = getVolume() == 0f

    /** The view attach/detach listener; a player without views of its own has nothing to tell it. */
    fun setMediaInfoListener(listener: MediaInfo?) = Unit

    /** A player with a single rendition has no resolution to pick or switch. */
    fun setResolutionBeforeStart(resolution: Int) = Unit
    fun switchResolution(resolution: Int) = Unit

    /** Null when the player reports no track info. */
    fun getTrackInfo(): TrackInfo2? = null

    /** The size and length of what is playing. */
    fun getVideoInfo(): VideoInfo? = VideoInfo(getVideoWidth(), getVideoHeight(), getDuration())

    /** Null when the player renders without a transform. */
    fun getTransformMatrix(): FloatArray? = null

    /** Redraws the current frame; players that render straight to their surface have nothing to redo. */
    fun refresh() = Unit
    fun invalidate() = Unit
    fun releaseRender(clearGpuResource: Boolean) = Unit

    fun setAudioListener(listener: AudioConfig) = Unit
}
