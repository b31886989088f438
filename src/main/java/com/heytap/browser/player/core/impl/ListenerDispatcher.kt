/*
 * Fans out playback callbacks from a player controller to a copy-on-write list of PlayerListener2
 * instances, logging most events with the current playable's video id. Each event method logs, may
 * emit one or more numeric states through onPlaybackStateChanged around its own dispatch, and in
 * some events passes the play session of a PlaySessionProvider playable to the optional
 * IPlayTracer. Every listener call sits in its own try, so one failing listener does not stop the
 * rest. Listeners are added with registerListener, which ignores duplicates, and dropped with
 * removeListener. onSetDataSource and onStartPlayable are handed to ListenerRegistry along with
 * this dispatcher instead.
 */
package com.heytap.browser.player.core.impl

import com.heytap.browser.player.common.IPlayTracer
import com.dalreren.perftest.AppLogger
import com.dalreren.perftest.DebugFormat
import com.dalreren.perftest.ListenerRegistry
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlaySessionProvider
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerEventListener3
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.logException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * player may be null; then each videoId lookup receives null, and every tracer branch is skipped
 * because player?.getPlayable() yields null and fails the PlaySessionProvider check.
 */
class ListenerDispatcher(private val player: PlayerController2? = null) :
    PlayerEventListener3
{
    // Copy-on-write, so each for loop walks a snapshot: a listener that registers or removes
    // itself or another mid-dispatch causes no ConcurrentModificationException, and the change
    // shows only from the next event.
    private val listeners = CopyOnWriteArrayList<PlayerListener2>()
    // Only the first buffering update after a start, stop, completion or error is logged
    private var bufferUpdateLogPending = true
    // Optional; when null, getPlaySession is not even called, since a safe call skips evaluating
    // its argument.
    var playTracer: IPlayTracer? = null
    // Called only from onError, before the listener list and outside any try, so an exception from
    // it leaves onError early and neither the listeners nor the trailing state 8 are reached.
    var errorListener: ErrorCallback? = null
    // Public and writable; onBufferingStart sets it true and onBufferingStop sets it false, and
    // nothing else in this class reads it.
    var buffering = false

    // A fun interface, so a Kotlin lambda taking (what, msg, extra) can be assigned to
    // errorListener directly.
    fun interface ErrorCallback {
        fun onError(what: Int, msg: String?, extra: Any?)
    }

    companion object {
        private const val TAG = "ListenerDispatcher"
    }

    override fun onVideoResolutionChanged(success: Boolean) {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onVideoResolutionChanged videoId:%s , success:%s", DebugFormat.videoIdOf(player?.getPlayable()), success)
        // Pattern shared by every dispatch loop: each listener gets its own try, so an Exception
        // is logged under TAG and the remaining listeners still run; Errors and other
        // non-Exception Throwables are not caught.
        for (listener in listeners) {
            try {
                listener.onVideoResolutionChanged(success)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onVideoResolutionChanging() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onVideoResolutionChanging videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        for (listener in listeners) {
            try {
                listener.onVideoResolutionChanging()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    // Unlike most events here, nothing is logged before the dispatch.
    override fun onCustomEvent(what: Int, vararg extra: Any) {
        for (listener in listeners) {
            try {
                listener.onCustomEvent(what, extra)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    // Does not loop over listeners itself; ListenerRegistry receives this dispatcher with the
    // arguments. Listeners get their own onSetDataSource from onPrepare.
    override fun onSetDataSource(playable: Playable?, uri: String?) {
        ListenerRegistry.onSetDataSource(this, playable, uri)
    }

    override fun onStartPlayable(playable: Playable?, uri: String?) {
        ListenerRegistry.onStartPlayable(this, playable, uri)
    }

    override fun onBufferingUpdate(buffered: Long) {
        // Example: after onBufferingStart, updates of 100, 250 and 400 log only 100, yet all three
        // reach every listener.
        if (bufferUpdateLogPending) {
            AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onBufferingUpdate videoId:%s, buffer:%d", DebugFormat.videoIdOf(player?.getPlayable()), buffered)
            bufferUpdateLogPending = false
        }
        for (listener in listeners) {
            try {
                listener.onBufferingUpdate(buffered)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onSeekComplete() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onSeekComplete videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        for (listener in listeners) {
            try {
                listener.onSeekComplete()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onBufferingStop() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onBufferingStop videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        // Cleared before the tracer and listeners run, so any of them reading buffering already
        // sees false.
        buffering = false
        // A true check implies player is non-null, which lets the next line smart-cast it; the
        // playable is fetched again and its type checked again rather than assumed from the first
        // call.
        if (player?.getPlayable() is PlaySessionProvider) {
            val playable = player.getPlayable()
            val playSessionProvider = if (playable is PlaySessionProvider) playable else null
            playSessionProvider?.let { provider ->
                playTracer?.onStop(provider.getPlaySession())
            }
        }
        for (listener in listeners) {
            try {
                listener.onBufferingStop()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    // No log line here, so position traffic only reaches listeners.
    override fun onPositionUpdate(position: Long) {
        for (listener in listeners) {
            try {
                listener.onPositionUpdate(position)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onRenderStart() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onRenderStart videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        if (player?.getPlayable() is PlaySessionProvider) {
            val playable = player.getPlayable()
            val playSessionProvider = if (playable is PlaySessionProvider) playable else null
            playSessionProvider?.let { provider ->
                playTracer?.onLoadStart(provider.getPlaySession())
            }
        }
        for (listener in listeners) {
            try {
                listener.onRenderStart()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onStartPlay(uri: String?) {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onStartPlay videoId:%s url:%s ", DebugFormat.videoIdOf(player?.getPlayable()), uri)
        // State 0 reaches every listener before any of them receives onStartPlayable, so state
        // handlers run first.
        onPlaybackStateChanged(0)
        for (listener in listeners) {
            try {
                // Listeners see this event as onStartPlayable with the controller's current
                // playable, which is null when player is null.
                listener.onStartPlayable(player?.getPlayable(), uri)
            } catch (exception: Exception) {
                // Unlike the other loops, only the exception message is logged, through Logger3
                // rather than logException.
                Logger3.error(TAG, "onStartPlay dispatch error:${exception.message}")
            }
        }
    }

    fun registerListener(listener: PlayerListener2) {
        // contains compares by equals, so a listener equal to one already present is logged with
        // contains:true and is not added again.
        val contains = listeners.contains(listener)
        AppLogger.logDebug("PlayerCore", "ListenerDispatcher", "registerListener lis:%s, contains:%b", DebugFormat.describe(listener), contains)
        if (!contains) {
            listeners.add(listener)
        }
    }

    override fun onBufferingStart() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onBufferingStart videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        bufferUpdateLogPending = true
        // Set before the tracer and listeners run, so they see buffering as true.
        buffering = true
        if (player?.getPlayable() is PlaySessionProvider) {
            val playable = player.getPlayable()
            val playSessionProvider = if (playable is PlaySessionProvider) playable else null
            playSessionProvider?.let { provider ->
                playTracer?.onError(provider.getPlaySession())
            }
        }
        for (listener in listeners) {
            try {
                listener.onBufferingStart()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    // Reads the live list, so the answer can change right after a concurrent add or remove.
    fun hasListeners(): Boolean = listeners.isNotEmpty()

    fun removeListener(listener: PlayerListener2) {
        // Removes by equals; a listener that was never registered just shows ret:false in the log,
        // with no error.
        val remove = listeners.remove(listener)
        AppLogger.logDebug("PlayerCore", "ListenerDispatcher", "removeListener lis:%s, ret:%b", DebugFormat.describe(listener), remove)
    }

    override fun onPrepare(uri: String?) {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onPrepare videoId:%s url:%s ", DebugFormat.videoIdOf(player?.getPlayable()), uri)
        // State 1 precedes the listeners' onSetDataSource calls, as onStartPlay sends 0 before
        // onStartPlayable.
        onPlaybackStateChanged(1)
        for (listener in listeners) {
            try {
                listener.onSetDataSource(player?.getPlayable(), uri)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onVideoSizeChange(width: Int, height: Int, degree: Int, ratio: Float) {
        AppLogger.logDebug("PlayerCore", "ListenerDispatcher", "onVideoSizeChange videoId:%s, w:%d, h:%d, degree:%d, ratio:%.2f", DebugFormat.videoIdOf(player?.getPlayable()), width, height, degree, ratio)
        for (listener in listeners) {
            try {
                listener.onVideoSizeChange(width, height, degree, ratio)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onSeekStart() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onSeekStart videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        for (listener in listeners) {
            try {
                listener.onSeekStart()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onError(what: Int, msg: String?, extra: Any?) {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onError videoId:%s, liveId:%s, what:%d, msg:%s, extra:%s", DebugFormat.videoIdOf(player?.getPlayable()), DebugFormat.liveIdOf(player?.getPlayable()), what, msg, DebugFormat.describe(extra))
        bufferUpdateLogPending = true
        // Order of effects: reset the buffer log flag, state 7, tracer onPlayError, errorListener,
        // each listener's onError, then state 8, so listeners see 7, the error and 8 in that
        // order.
        onPlaybackStateChanged(7)
        if (player?.getPlayable() is PlaySessionProvider) {
            val playable = player.getPlayable()
            val playSessionProvider = if (playable is PlaySessionProvider) playable else null
            playSessionProvider?.let { provider ->
                playTracer?.onPlayError(provider.getPlaySession(), what, msg, extra)
            }
        }
        errorListener?.onError(what, msg, extra)
        for (listener in listeners) {
            try {
                listener.onError(what, msg, extra)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
        onPlaybackStateChanged(8)
    }

    override fun onComplete() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onComplete videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        bufferUpdateLogPending = true
        // Listeners get state 6, then onComplete, then state 8, the same trailing 8 that onError
        // sends.
        onPlaybackStateChanged(6)
        for (listener in listeners) {
            try {
                listener.onComplete()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
        onPlaybackStateChanged(8)
    }

    override fun onPause() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onPause videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        // State 4 goes out before onPause reaches the listeners.
        onPlaybackStateChanged(4)
        for (listener in listeners) {
            try {
                listener.onPause()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onPlay() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onPlay videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        // State 3 goes out before onPlay reaches the listeners.
        onPlaybackStateChanged(3)
        for (listener in listeners) {
            try {
                listener.onPlay()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    // Also called from the event methods above; each call logs and passes the raw int on
    // unchanged, with no check on its range or on repeats.
    override fun onPlaybackStateChanged(newState: Int) {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onPlaybackStateChanged videoId:%s , state:%s", DebugFormat.videoIdOf(player?.getPlayable()), newState)
        for (listener in listeners) {
            try {
                listener.onPlaybackStateChanged(newState)
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onPrepared() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onPrepared videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        // State 2 is sent before the tracer call and before onPrepared reaches the listeners.
        onPlaybackStateChanged(2)
        if (player?.getPlayable() is PlaySessionProvider) {
            val playable = player.getPlayable()
            val playSessionProvider = if (playable is PlaySessionProvider) playable else null
            playSessionProvider?.let { provider ->
                playTracer?.onCustomEvent(provider.getPlaySession())
            }
        }
        for (listener in listeners) {
            try {
                listener.onPrepared()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onStop() {
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onStop videoId:%s", DebugFormat.videoIdOf(player?.getPlayable()))
        // Resets the buffering log flag and emits state 5 before onStop; unlike onComplete and
        // onError, no state 8 follows.
        bufferUpdateLogPending = true
        onPlaybackStateChanged(5)
        for (listener in listeners) {
            try {
                listener.onStop()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }

    override fun onLossAudioFocus() {
        // The only logged event here that records no video id.
        AppLogger.logArgs(true, "PlayerCore", "ListenerDispatcher", "onLossAudioFocus")
        for (listener in listeners) {
            try {
                listener.onLossAudioFocus()
            } catch (exception: Exception) {
                exception.logException(TAG)
            }
        }
    }
}
