package com.dalreren.perftest

/**
 * Told what a media player does: the requests it gets (prepare, play, with their url), its state
 * changes, progress, buffering and errors. Every call has an empty default, so a listener
 * overrides only the events it follows.
 */
interface PlayerStateCallback {
    fun onPrepare(url: String?) {}

    fun onStartPlay(url: String?) {}

    fun onPrepared() {}

    fun onPlay() {}

    fun onPause() {}

    fun onStop() {}

    fun onComplete() {}

    fun onError(what: Int, message: String?, extra: Any?) {}

    fun onProgressUpdate(position: Long) {}

    fun onBufferedPositionUpdate(position: Long) {}

    fun onBufferingStart() {}

    fun onBufferingEnd() {}

    fun onRenderingStart() {}

    fun onSeekComplete() {}

    fun onInfo(what: Int, args: Array<out Any>?) {}

    fun onVideoSizeChanged(width: Int, height: Int, sarNum: Int, sarDen: Float) {}
}
