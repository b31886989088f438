/*
 * Wraps a tbl engine IMediaPlayer behind the Player interface, registering itself as every engine
 * listener and keeping its own integer state machine (listed on the state field) that public calls
 * and engine callbacks both advance. Commands such as open, prepareWithConfig, play, pause and
 * stop either act on the engine at once or, while preparation is still running, record an intent
 * in the state that onPrepared later carries out. A main-looper Handler drives ProgressTask, which
 * polls the engine position every half second while playback is live and forwards it to the
 * PlayerStateCallback. Engine info codes and playback reports are turned into events for a
 * separate PlayerEventListener2.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.common.PlayerConfig
import com.oplus.tblplayer.IMediaPlayer
import com.oplus.tblplayer.TBLPlayerManager
import com.oplus.tblplayer.config.PlayerConfiguration
import com.oplus.tblplayer.monitor.Report
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap

/**
 * 基于tblplayer的实现
 */
class TblPlayerImpl(
    ctx: Context,
    rendererMode: Int,
    bufferForPlaybackMs: Int = 500,
    highPerformanceEnabled: Boolean = false
) : Player, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
    IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
    IMediaPlayer.OnErrorListener, IMediaPlayer.OnPlaybackResultListener,
    IMediaPlayer.OnPlayerEventListener, IMediaPlayer.OnInfoListener {

    companion object {
        private const val TAG = "TBLPlayerImpl"
        private const val MODULE = "PlayerCore"
        /**
         * Delay between position polls, which is also the gap between repeated onPositionUpdate
         * calls while playing.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
    }

    /**
     * Created once in init and never replaced; open and prepareWithConfig reuse it by calling
     * reset before each new data source.
     */
    private val player: IMediaPlayer
    /**
     * Receives state changes and positions; release sets it to null, so callbacks arriving
     * afterwards are dropped.
     */
    private var playerListener: PlayerStateCallback? = null
    private var statsListener: PlayerEventListener2? = null
    private var tracer: IPlayTracer? = null

    /**
     * 播放器状态：0 空闲，1 准备中，2 准备中（准备完成后播放），3 已准备，4 请求播放，5 播放中，
     * 6 请求暂停，7 已暂停，8 播放完成，9 等待停止，10 已停止，11 出错
     */
    private var state: Int
    /**
     * The resource of the latest open or prepareWithConfig; play switches its isAutoPlay to true
     * when called before preparation finishes.
     */
    private var playableRes: MediaResource? = null

    /**
     * Last position reported to the listener, clamped to [0, duration]; also sent as errorPos with
     * playback reports.
     */
    private var playedPosition = 0L

    /**
     * Adds the last reported position under errorPos. When ext is null a fresh map is made;
     * otherwise the given map is changed in place and returned.
     */
    private fun withErrorPosition(ext: MutableMap<String, String>?): MutableMap<String, String> {
        val errorPosExt = ext ?: HashMap<String, String>()
        errorPosExt["errorPos"] = "$playedPosition"
        return errorPosExt
    }

    /**
     * True while a ProgressTask chain is posted, so startProgressUpdates starts at most one chain.
     */
    private var progressScheduled = false

    /**
     * Set when pause interrupts actual playback (state 4 or 5); play uses it to tell a paused
     * player, which can resume at once, from one paused before preparation finished, which must
     * wait for onPrepared.
     */
    private var hasStarted = false

    /**
     * Floor for the next progress report after a seek, so a position read before the engine
     * catches up does not jump back behind the target; the first report uses it and then zeroes
     * it.
     */
    private var seekPosition = 0L

    /**
     * Clamps position into [0, duration] and records the seek floor. With duration 10000, position
     * 12000 gives 10000 and a floor of 0, since a seek to the end needs none; position 4000 gives
     * 4000 with floor 4000. An unknown duration (<= 0) passes position through and leaves the
     * floor unchanged.
     */
    private fun clampSeekPosition(position: Long): Long {
        val duration = player.duration
        if (duration <= 0) {
            return position
        }
        var clampedPosition = position
        if (clampedPosition < 0) {
            clampedPosition = 0
        } else if (clampedPosition > duration) {
            clampedPosition = duration
        }
        seekPosition = if (clampedPosition == duration) 0 else clampedPosition
        return clampedPosition
    }

    private val progressTask = ProgressTask()

    private val handler: Handler

    init {
        // The engine is built with the renderer mode, buffer size and high-performance flag from
        // the constructor.
        player = TBLPlayerManager.createPlayer(
            ctx, 0, PlayerConfiguration.Builder()
                .setRendererMode(rendererMode)
                .setExtractorMode(0)
                .setBufferForPlaybackMs(bufferForPlaybackMs)
                .setHighPerformanceEnabled(highPerformanceEnabled)
                .build()
        )
        state = 0
        // A negative floor means the first progress report is never raised by it.
        seekPosition = -1L
        // Progress polling runs on the main looper, so ProgressTask reads state on the main
        // thread.
        handler = Handler(Looper.getMainLooper())

        // Every engine callback is routed to this object, which is why it implements all the
        // listener interfaces.
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnBufferingUpdateListener(this)
        player.setOnSeekCompleteListener(this)
        player.setOnVideoSizeChangedListener(this)
        player.setOnErrorListener(this)
        player.setOnPlaybackResultListener(this)
        player.setOnPlayerEventListener(this)
        player.setOnInfoListener(this)
    }

    override fun setTracer(tracer: IPlayTracer?) {
        this.tracer = tracer
    }

    override fun pause() {
        PlayerDefaults.disableOnPlay(this)
    }

    /**
     * Guarded by progressScheduled; removeCallbacks before post clears any leftover run so two
     * chains never overlap.
     */
    private fun startProgressUpdates() {
        if (progressScheduled) {
            return
        }
        progressScheduled = true
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    /**
     * Cancels polling. In the completed state (8) it also sends one last update equal to the
     * duration (or 0 if unknown), so the listener sees the end even when the last poll fell short,
     * e.g. 59800 of 60000.
     */
    private fun stopProgressUpdates() {
        progressScheduled = false
        handler.removeCallbacks(progressTask)
        if (8 == state) {
            if (playedPosition != player.duration) {
                val v = if (player.duration > 0) player.duration else 0
                playedPosition = v
                playerListener?.onPositionUpdate(v)
            }
        }
    }

    /**
     * Each run reads state, reports a position according to it and reposts itself unless the
     * player is idle, stopped or in error.
     */
    inner class ProgressTask : Runnable {
        /**
         * Keeps a raw engine position within [0, duration]; a negative reading becomes 0.
         */
        private fun clampPosition(position: Long): Long {
            var v = if (position >= 0) position else 0
            if (position > player.duration) {
                v = player.duration
            }
            return v
        }

        /**
         * Reports the greater of position and the seek floor, then clears the floor, so only the
         * first report after a seek can be raised. E.g. floor 4000 and reading 3900 report 4000;
         * the next tick reports the raw reading.
         */
        private fun updateProgress(position: Long) {
            val v = if (position < seekPosition) seekPosition else position
            seekPosition = 0L
            playerListener?.onPositionUpdate(v)
        }

        override fun run() {
            if (isIdle()) {
                return
            }
            when (state) {
                // While playing, every tick reports, even when the position has not moved.
                5 -> {
                    val clamp = clampPosition(player.currentPosition)
                    playedPosition = clamp
                    updateProgress(playedPosition)
                }

                // Pause-requested, paused or completed states report only on change, so a stationary
                // position does not flood the listener every interval.
                6, 7, 8 -> {
                    val clamp = clampPosition(player.currentPosition)
                    if (playedPosition != clamp) {
                        playedPosition = clamp
                        updateProgress(playedPosition)
                    }
                }

                else -> {
                    // Other live states (preparing, play requested, waiting to stop) report 0 once
                    // if a nonzero position had been reported.
                    if (playedPosition != 0L) {
                        playedPosition = 0L
                        updateProgress(0L)
                    }
                }
            }
            // The chain ends by itself once the state reaches 0, 10 or 11; stopProgressUpdates can
            // cancel it sooner.
            if (shouldContinue()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }

        private fun isIdle(): Boolean {
            return state == 0
                    || 11 == state
                    || 10 == state
        }

        private fun shouldContinue(): Boolean {
            return !isIdle()
        }
    }

    override fun seekTo(position: Long) {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} seekTo pos: %d, curr state: %d",
            position, state
        )
        // Seeks are only sent in states 2, 3, 5, 7 and 8; in any other state the request is logged
        // and dropped.
        if (state == 2 || state == 3
            || state == 5 || state == 7
            || state == 8
        ) {
            player.seekTo(clampSeekPosition(position))
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackRate(speed)
    }

    override fun pause(block: Boolean) {
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} pause, state: %d",
            state
        )
        // From play requested or playing, marks the pause as interrupting playback and pauses the
        // engine; state 7 is reached later in onPlayerStateChanged. From 2 it only records the
        // request so onPrepared ends paused instead of starting. Other states ignore the call.
        if (state == 4 || state == 5) {
            state = 6
            hasStarted = true
            player.pause()
        } else if (state == 2) {
            state = 6
        }
    }

    override fun getDuration(): Long {
        // Any Throwable from the engine is logged and turned into 0, which getBufferPercent treats
        // as an unknown duration.
        return try {
            player.duration
        } catch (e: Throwable) {
            LogUtil.w(MODULE, TAG, "get duration error: " + e.localizedMessage)
            0L
        }
    }

    override fun clearVideoSurface() {
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} clearVideoSurface state:%d", state
        )
        player.clearVideoSurface()
    }

    // start IMediaPlayer.OnVideoSizeChangedListener
    override fun onVideoSizeChanged(mp: IMediaPlayer?, w: Int, h: Int, sarNum: Int, sarDen: Float) {
        playerListener?.onVideoSizeChange(w, h, sarNum, sarDen)
    }
    // end IMediaPlayer.OnVideoSizeChangedListener

    override fun onDownstreamSizeChanged(
        player: IMediaPlayer?,
        bps: Int,
        width: Int,
        height: Int,
        videoLevelIdx: Float
    ) {
        // no
    }

    // start IMediaPlayer.OnInfoListener
    override fun onInfo(player: IMediaPlayer?, what: Int, varargs: Array<out Any>?): Boolean {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} onInfo what: %d, curr state: %d",
            what, state
        )
        // Every code is forwarded raw first, then the known codes are mapped; the method always
        // returns true.
        playerListener?.onInfo(what, *(varargs ?: emptyArray()))
        when (what) {
            701 -> {
                playerListener?.onBufferingStart()
            }

            702 -> {
                playerListener?.onBufferingStop()
            }

            20003 -> {
                playerListener?.onRenderStart()
            }

            20004 -> {
                // Arguments are read by position and type; a missing or mistyped entry becomes an
                // empty string or false instead of failing.
                val origin = varargs?.getOrNull(0).takeIf { it is String } as? String ?: ""
                val redirect = varargs?.getOrNull(1).takeIf { it is String } as? String ?: ""
                val redirectFirstPlay = varargs?.getOrNull(2).takeIf { it is Boolean } as? Boolean
                    ?: false
                // redirect_first_play is sent as the text of the Boolean, e.g. "true".
                statsListener?.onPlayerEvent(
                    5,
                    mutableMapOf(
                        "origin_url" to origin,
                        "redirect_url" to redirect,
                        "redirect_first_play" to "$redirectFirstPlay"
                    )
                )
            }

            20005 -> {
                val origin = varargs?.getOrNull(0).takeIf { it is String } as? String ?: ""
                statsListener?.onPlayerEvent(
                    4,
                    mutableMapOf("origin_url" to origin)
                )
            }

            20006 -> {
                val origin = varargs?.getOrNull(0).takeIf { it is String } as? String ?: ""
                val redirect = varargs?.getOrNull(1).takeIf { it is String } as? String ?: ""
                statsListener?.onPlayerEvent(
                    3,
                    mutableMapOf("origin_url" to origin, "redirect_url" to redirect)
                )
            }

            else -> {

            }
        }
        return true
    }
    // end IMediaPlayer.OnInfoListener

    // start IMediaPlayer.OnErrorListener
    override fun onError(player: IMediaPlayer?, type: Int, what: Int, message: String?): Boolean {
        LogUtil.w(
            MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} onError type: $type, what:" +
                    "$what, message:$message, curr state: $state"
        )
        // Any engine error moves to state 11, which ends progress polling on its next tick; play
        // and seekTo then do nothing until open or prepareWithConfig sets a new state.
        state = 11
        playerListener?.onError(what, message, null)
        return true
    }
    // end IMediaPlayer.OnErrorListener

    // start IMediaPlayer.OnPlaybackResultListener
    override fun onPlaybackResult(player: IMediaPlayer?, report: Report?): Boolean {
        // Null reports are refused with false and not forwarded.
        if (report == null) {
            return false
        }
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} onPlaybackResult tracker: %s, report: %s",
            statsListener.safeClassName(), report.toString()
        )
        statsListener?.onPlayerEvent(
            1,
            withErrorPosition(ReportConverter.convert(report))
        )
        return true
    }
    // end IMediaPlayer.OnPlaybackResultListener

    // start IMediaPlayer.OnSeekCompleteListener
    override fun onSeekComplete(player: IMediaPlayer?) {
        playerListener?.onSeekComplete()
    }
    // end IMediaPlayer.OnSeekCompleteListener

    // start IMediaPlayer.OnBufferingUpdateListener
    override fun onBufferingUpdate(player: IMediaPlayer?, bufferingProgress: Int) {
    }
    // end IMediaPlayer.OnBufferingUpdateListener

    override fun onBufferedUpdate(mp: IMediaPlayer?, percent: Int) {
        // Turns a buffered percentage into a position: duration 60000 and percent 25 give 15000,
        // with integer division truncating.
        playerListener?.onBufferingUpdate(player.duration * percent / 100)
    }

    override fun onPlayerStateChanged(player: IMediaPlayer?, playbackState: Int) {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} onPlayerStateChanged playbackState:%d, " +
                    "mState:%d", playbackState, state
        )
        // Reacts only when the engine reports itself paused: states 4, 5 and 6 become 7 with
        // onPause, and polling stops in every case, even when the state did not change.
        if (this.player.isPause) {
            when (state) {
                4, 5, 6 -> {
                    state = 7
                    playerListener?.onPause()
                }

                else -> {

                }
            }
            stopProgressUpdates()
        }
    }

    override fun onIsPlayingChanged(player: IMediaPlayer?, playWhenReady: Boolean) {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} ${this.playableRes?.resourceId} " +
                    "onIsPlayingChanged playWhenReady:%b, mState:%d", playWhenReady, state
        )
        // The engine starting playback moves states 3, 4, 7 and 8 to playing (5), sends onPlay and
        // starts polling; a false value is ignored here, and pauses are handled in
        // onPlayerStateChanged.
        if (playWhenReady) {
            if (state == 3 || state == 4
                || state == 7 || state == 8
            ) {
                state = 5
                playerListener?.onPlay()
                startProgressUpdates()
            }
        }
    }

    // start IMediaPlayer.OnCompletionListener
    override fun onCompletion(mp: IMediaPlayer?) {
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} onCompletion res: $playableRes"
        )
        // State is set before stopProgressUpdates so that call sends the final duration-valued
        // update.
        state = 8
        stopProgressUpdates()
        playerListener?.onComplete()
    }
    // end IMediaPlayer.OnCompletionListener

    // start IMediaPlayer.OnPreparedListener
    override fun onPrepared(player: IMediaPlayer?) {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} onPrepared state: $state, res: $playableRes"
        )
        // Carries out what was asked while preparing: 1 just becomes prepared (3); 2 starts only
        // if the resource is auto-play; 6 reports prepared then paused; 9 stops the engine and
        // sends onStop. Any other state ignores the callback.
        when (state) {
            1 -> {
                this.state = 3
                playerListener?.onPrepared()
            }

            2 -> {
                playerListener?.onPrepared()
                if (playableRes?.isAutoPlay == true) {
                    state = 4
                    this.player.start()
                } else {
                    state = 3
                }
                // The drop-frame policy is enabled in both branches, whether or not playback
                // started.
                this.player.enableDropFramePolicy(true)
            }

            6 -> {
                playerListener?.onPrepared()
                state = 7
                playerListener?.onPause()
            }

            9 -> {
                playerListener?.onPrepared()
                this.player.stop()
                state = 10
                playerListener?.onStop()
            }
        }
    }
    // end IMediaPlayer.OnPreparedListener

    override fun clearVideoTextureView(textureView: TextureView?) {
        // Exceptions from the engine are logged at info level with their stack trace and not
        // rethrown.
        try {
            player.clearVideoTextureView(textureView)
        } catch (e: Exception) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw, true))
            LogUtil.i(MODULE, TAG, sw.toString())
        }
    }

    override fun open(res: MediaResource?, extras: PlayerConfig?) {
        // Invalid or null resources are logged and ignored, leaving the current playback
        // untouched.
        if (res?.isVaild != true) {
            LogUtil.e(
                MODULE, TAG, "${hashCode()} tbl play current ${playableRes?.resourceId} " +
                        "to invalid state = $state"
            )
            return
        }
        LogUtil.e(
            MODULE, TAG, "${hashCode()} tbl play current ${playableRes?.resourceId} to $res state = $state"
        )
        // Per-resource bookkeeping is reset first so progress and seek floors from the previous
        // resource are not carried over.
        hasStarted = false
        progressScheduled = false
        seekPosition = 0
        playedPosition = 0
        playableRes = res
        playerListener?.onStartPlay(res.resourceUrl)
        // 仍在准备时，直接seek目标位置
        if (state == 1) {
            if (res.seekPosition >= 0) {
                player.seekTo(res.seekPosition)
            }
            if (res.isAutoPlay) {
                state = 2
            }
            return
        }

        // Auto-play resources use state 2 so onPrepared starts playback; others stop at 3 after
        // preparing.
        state = if (res.isAutoPlay) {
            2
        } else {
            1
        }
        player.reset()
        // The start offset is seeked before setDataSource; an offset of 0 counts here, while
        // prepareWithConfig seeks only for offsets above 0.
        if (res.seekPosition >= 0) {
            player.seekTo(res.seekPosition)
        }
        player.setDataSource(DataSourceUtil.buildIMediaDataSource(res))
        player.prepareAsync()
    }

    override fun addListener(listener: PlayerEventListener2?) {
        statsListener = listener
    }

    override fun play() {
        LogUtil.e(
            MODULE, TAG, "${hashCode()} tbl play res current ${playableRes?.resourceId} state = $state"
        )
        // onStartPlay is sent on every call, whatever the state.
        playerListener?.onStartPlay(playableRes?.resourceUrl)
        when (state) {
            1, 6 -> {
                // In 6 after a real pause, playback resumes at once. In 1, or in 6 entered before
                // preparation finished, the resource becomes auto-play and the state becomes 2 so
                // onPrepared starts it.
                if (state == 6 && hasStarted) {
                    state = 4
                    player.start()
                    this.player.enableDropFramePolicy(true)
                } else {
                    playableRes?.isAutoPlay = true
                    state = 2
                }
            }

            // Paused, prepared and completed players restart the engine here; the state becomes 5
            // only when onIsPlayingChanged reports playback.
            7 -> {
                state = 4
                player.start()
                this.player.enableDropFramePolicy(true)
            }

            3 -> {
                state = 4
                player.start()
                this.player.enableDropFramePolicy(true)
            }

            8 -> {
                state = 4
                player.start()
                this.player.enableDropFramePolicy(true)
            }

            else -> {}
        }
    }

    override fun getVolume(): Float {
        return player.volume
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    /**
     * Raw engine value, not clamped like the progress reports.
     */
    override fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    override fun getBufferedPosition(): Long {
        return player.contentBufferedPosition
    }

    override fun getPlaybackSpeed(): Float {
        return player.speed
    }

    /**
     * Returns the internal state number from the list on the state field, not an engine state.
     */
    override fun getPlaybackState(): Int {
        return state
    }

    override fun setEventListener(listener: PlayerStateCallback?) {
        playerListener = listener
    }

    override fun setPlayerEventListener(listener: PlayerEventListener3?) {
        // The PlayerEventListener3 is stored as the PlayerStateCallback, replacing any listener
        // set by setEventListener.
        setEventListener(listener)
    }

    // The tbl engine has no ExoPlayer hooks to report, so the listener is never called.
    override fun setExoHookListener(listener: ExoHookListener?) {
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // true maps to play, false to a non-blocking pause.
        if (playWhenReady) play() else pause(false)
    }

    /**
     * Buffered position as a percentage of the duration; 0 while the duration is unknown.
     */
    override fun getBufferPercent(): Int {
        val duration = getDuration()
        // E.g. 50000 buffered of 200000 gives 25; results are kept within 0..100.
        return if (duration <= 0) 0 else (getBufferedPosition() * 100 / duration).toInt().coerceIn(0, 100)
    }

    override fun setVideoSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        player.clearVideoSurfaceView(surfaceView)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        player.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        player.setVideoTextureView(textureView)
    }

    override fun prepareWithConfig(res: MediaResource?, config: PlayerConfig?) {
        if (res?.isVaild == true) {
            LogUtil.e(
                MODULE, TAG, "${hashCode()} ${playableRes?.resourceId} prepare PlayableRes:" +
                        "$res state = $state"
            )
            // Ignored while preparing, prepared or playing (1, 2, 3, 5); otherwise resets
            // bookkeeping, enters 1 and prepares without starting playback, whatever the
            // resource's auto-play flag.
            when (state) {
                1, 3, 2, 5 -> return
                else -> {}
            }
            state = 1
            hasStarted = false
            progressScheduled = false
            seekPosition = 0
            playedPosition = 0
            playableRes = res

            player.reset()
            if (res.seekPosition > 0) {
                player.seekTo(res.seekPosition)
            }
            playerListener?.onPrepare(res.resourceUrl)
            player.setDataSource(DataSourceUtil.buildIMediaDataSource(res))
            player.prepareAsync()
        } else {
            LogUtil.e(
                MODULE,
                TAG,
                "${hashCode()} ${playableRes?.resourceId} prepare " +
                        "PlayableRes invalid PlayableRes:%s", res.safeClassName()
            )
        }
    }

    override fun stop() {
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} stop state:%d", state
        )
        // Polling is cancelled before the state check. While preparing (1, 2) the stop waits as
        // state 9 until onPrepared; in 3, 4, 5 and 7 the engine stops and onStop is sent; from 8
        // the engine stops without onStop; other states do nothing.
        stopProgressUpdates()
        when (state) {
            1, 2 -> {
                state = 9
            }

            3, 4, 5, 7 -> {
                state = 10
                player.stop()
                playerListener?.onStop()
            }

            8 -> {
                state = 10
                player.stop()
            }
        }
    }

    override fun release() {
        LogUtil.e(
            MODULE,
            TAG,
            "${hashCode()} ${playableRes?.resourceId} release state:%d", state
        )
        // stop runs while the listener is still set, so its onStop can still reach it; the
        // listener is then dropped and the engine released. player is a val, so a released
        // instance gets no new engine.
        stop()
        playerListener = null
        player.release()
    }

    override fun setRepeatMode(mode: Int) {
        // Mode 2 turns engine looping on and any other mode turns it off, so getRepeatMode reports
        // only 2 or 0.
        player.setLooping(mode == 2)
    }

    override fun getRepeatMode(): Int {
        return if (player.isLooping) 2 else 0
    }
}
