package com.dalreren.perftest

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The players manager's playable state as observers follow it: each event told to it (through
 * [playerListener], by the players) is passed on to every observer added (an observer added twice
 * is told once).
 */
class PlayableObservable : PlayableListener {
    private val observers = CopyOnWriteArrayList<PlayableListener>()

    /**
     * Registered with the players: tells the observers what their player events say about the
     * playable (a new url prepared, buffering, a stop).
     */
    val playerListener: PlayerListener2 = object : PlayerListener2 {
        override fun onSetDataSource(playable: Playable?, url: String?) = onPrepare2(playable, url)

        override fun onBufferingStart() = onBufferStart()

        override fun onBufferingStop() = onBufferEnd()

        override fun onBufferingUpdate(buffered: Long) = onBufferProgress(buffered)

        override fun onStop() = onVideoStop()
    }

    fun addObserver(observer: PlayableListener) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: PlayableListener) {
        observers.remove(observer)
    }

    override fun onVideoChanged(video: Playable?) = observers.forEach { it.onVideoChanged(video) }

    override fun onPreparing(video: Playable?, url: String?) = observers.forEach { it.onPreparing(video, url) }

    override fun onPrepare2(video: Playable?, url: String?) = observers.forEach { it.onPrepare2(video, url) }

    override fun onPlayRetry(video: Playable?, retryCount: Int, error: String?, extra: Any?) =
        observers.forEach { it.onPlayRetry(video, retryCount, error, extra) }

    override fun onProgress(video: Playable?, bufferedPosition: Long, position: Long, duration: Long, updateTime: Long) =
        observers.forEach { it.onProgress(video, bufferedPosition, position, duration, updateTime) }

    override fun onLoadingChanged(isLoading: Boolean) = observers.forEach { it.onLoadingChanged(isLoading) }

    override fun onBufferStart() = observers.forEach { it.onBufferStart() }

    override fun onBufferEnd() = observers.forEach { it.onBufferEnd() }

    override fun onBufferProgress(bufferedDurationUs: Long) = observers.forEach { it.onBufferProgress(bufferedDurationUs) }

    override fun onStall() = observers.forEach { it.onStall() }

    override fun onInfo(what: Int, vararg extras: Any?) = observers.forEach { it.onInfo(what, *extras) }

    override fun onSurfaceDestroyed() = observers.forEach { it.onSurfaceDestroyed() }

    override fun onVideoStop() = observers.forEach { it.onVideoStop() }
}
