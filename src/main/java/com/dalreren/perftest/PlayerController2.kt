package com.dalreren.perftest

import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.ViewGroup
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig

/**
 * 播放器
 */
interface PlayerController2 {

    /**
     * 设置播放策略
     */
    fun setTracer(listener: PlayPolicy) {}

    /**
     * 准备媒体资源但不立即播放
     * @param businessTag 业务标识，用于区分不同的播放场景
     * @param playable 播放实体
     * @param position 初始播放位置（毫秒）
     */
    fun prepare(businessTag: String, playable: Playable, position: Long)

    /**
     * 准备媒体资源但不立即播放
     * @param businessTag 业务标识，用于区分不同的播放场景
     * @param playable 播放实体
     * @param position 初始播放位置（毫秒）
     * @param duration 短剧时长 毫秒
     */
    fun prepareWithDuration(businessTag: String?, playable: Playable?, position: Long, duration: Long) {}

    /**
     * 准备并立即播放媒体资源
     * @param businessTag 业务标识
     * @param playable 播放实体
     * @param position 初始播放位置（毫秒）
     * @param playerView
     */
    fun prepareAndPlay(businessTag: String, playable: Playable, position: Long, playerView: PlayerView3?)


    /**
     * 准备并立即播放媒体资源
     * @param businessId 业务标识
     * @param playable 播放实体
     * @param position 初始播放位置（毫秒）
     * @param playerView
     */
    fun prepareAndPlayWithDuration(
        businessId: String,
        playable: Playable,
        position: Long,
        playerView: PlayerView3?
    ) {}

    /**
     * 启动播放
     */
    fun play()

    /**
     * 暂停播放
     */
    fun pause() = pauseHolder(false)

    /**
     * Pauses the player's current media; temporarily marks a pause the player expects to undo
     * itself (focus loss, a view swap).
     */
    fun pauseHolder(temporarily: Boolean) {}

    /**
     * Plays the current media again from its start.
     */
    fun replay() {
        seekTo(0L)
        play()
    }

    /**
     * Plays the playable in the given view, which takes the player's focus.
     */
    fun playWithViewFocus(businessId: String, playable: Playable, playTime: Long, attachedView: PlayerView3?) =
        prepareAndPlay(businessId, playable, playTime, attachedView)

    /**
     * Plays the playable in whatever view the player has now.
     */
    fun playWithoutViewFocus(businessId: String, playable: Playable, playTime: Long) =
        prepareAndPlay(businessId, playable, playTime, getPlayerView())

    /**
     * 停止播放
     */
    fun stopPlayback()

    /**
     * 预加载，默认空实现
     */
    fun preload(playable: Playable) {}

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Long

    /**
     * 获取总时长
     */
    fun getDuration(): Long

    /**
     * 获取缓冲进度
     */
    fun getBufferedPosition(): Long

    /**
     * 获取速度
     */
    fun getSpeed(): Float


    /**
     * Registers a listener for player state changes.
     */
    fun addStateListener(listener: PlayerStateListener)
    fun addPlayerListener(listener: PlayerListener2)

    /**
     * Removes a listener added through addPlayerListener.
     */
    fun removePlayerListener(listener: PlayerListener2)

    fun clear()

    /**
     * 获取播放状态
     */
    fun getPlayState(): Int

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean = false

    /**
     * Null when nothing has been prepared.
     */
    fun getPlayable(): Playable?

    /**
     * 设置静音
     */
    fun setMute(mute: Boolean)

    /**
     * Nullable, and the default implementation returns null.
     */
    fun getEqualizer(): FloatArray?

    fun getMediaConfig(): MediaConfig?

    fun getMediaInfo(): MediaInfo?

    fun clearVideoSurface()

    /**
     * The view may be null.
     */
    fun clearVideoSurfaceView(surfaceView: SurfaceView?)

    /**
     * The view may be null.
     */
    fun clearVideoTextureView(textureView: TextureView?)

    /**
     * Passing null is allowed.
     */
    fun setVideoSurface(surface: Surface?)

    /**
     * Passing null is allowed.
     */
    fun setVideoSurfaceView(surfaceView: SurfaceView?)

    /**
     * Passing null is allowed.
     */
    fun setVideoTextureView(textureView: TextureView?)

    /**
     * 当前播放的url
     */
    fun getSourceUrl(): String?

    /**
     * 设置播放窗口父容器
     */
    fun setParentView(container: ViewGroup?)

    /**
     * 从播放窗口父容器中移除
     */
    fun detachParentView(container: ViewGroup?)

    /**
     * 获取播放窗口
     */
    fun getPlayerView(): PlayerView3?

    /**
     * 设置播放窗口
     */
    fun setPlayerView(playerView: PlayerView3?)


    /**
     * 设置基础监听，事件回调
     */
    fun setEventListener(listener: PlayerEventListener2?)

    /**
     * Number of playback retries made so far.
     */
    fun getRetryCount(): Int

    /**
     * Returns null unless an implementation reports an error.
     */
    fun getError(): PlaybackError? = null

    /**
     * Resets the player's internal state.
     */
    fun reset()

    /**
     * Returns null when no track list is available.
     */
    fun getAvailableTracks(): List<Int>?

    fun getPlayerType(): Int

    /**
     * The business tag is nullable and lets callers scope the rate they set.
     */
    fun setRate(businessTag: String?, rate: Float)

    /**
     * The business tag is nullable and lets callers scope the volume they set.
     */
    fun setVolume(businessTag: String?, volume: Float)

    /**
     * isSystem separates system-level config from business config.
     */
    fun setConfig(businessTag: String?, config: PlayerConfig?, isSystem: Boolean)

    /**
     * The position is in milliseconds, matching prepare.
     */
    fun seekTo(position: Long)

    /**
     * Empty by default, so implementations opt in.
     */
    fun clearState() {}

    /**
     * Declared apart from stopPlayback, and each implementation defines both.
     */
    fun stop()

    /**
     * Empty by default, so implementations opt in.
     */
    fun flush() {}

    /**
     * Last known position in milliseconds.
     */
    fun getLastPosition(): Long

    /**
     * The mode is an integer code chosen by the implementation.
     */
    fun getRepeatMode(): Int

    /**
     * Sets the repeat mode for the given business tag.
     */
    fun setRepeatMode(businessTag: String?, repeatMode: Int)

    /**
     * Empty by default, so looping is ignored unless an implementation overrides it.
     */
    fun setLooping(isLooping: Boolean) {}

    /**
     * Updates the source index for the given business tag.
     */
    fun updateSourceIndex(businessTag: String?, index: Int)

    /**
     * Updates the tag on the current source.
     */
    fun updateSourceTag(businessTag: String?, sourceTag: Int)

    /**
     * Sets the source tag for the given business tag.
     */
    fun setSourceTag(businessTag: String?, sourceTag: Int)

    /**
     * Passing null is allowed.
     */
    fun attachTracer(tracer: IPlayTracer?)

    /**
     * Reads the rate for the given business tag.
     */
    fun getRate(businessTag: String?): Float

    /**
     * Reads the volume.
     */
    fun getVolume(): Float

    /**
     * The definition (legibility) level of the playing stream; null where the player plays a
     * single stream with no definition levels, which the stats report as "-1".
     */
    fun getLegibility(): Int? = null

    /**
     * Registers the ad listener.
     */
    fun setAdListener(adListener: AdListener)

    /**
     * Takes the same AdListener type as setAdListener.
     */
    fun setAdCallback(adCallback: AdListener)

    /**
     * Switches the player's feature on or off; a player without one ignores it.
     */
    fun setEnabled(on: Boolean) {}

    /**
     * Gives up the audio focus the player took to play.
     */
    fun releaseAudio()

    /**
     * After this call the player should be treated as unusable.
     */
    fun release()
}
