package com.dalreren.perftest

/**
 * Which position of a video list plays: the playing position (-1 when none), the last position
 * that played, and whether playback was paused with the page (then the list resumes the last
 * position rather than picking a new one).
 */
class PlayingState {

    private var playingIndex = -1

    private var lastIndex = -1

    private var paused = false

    fun getPlayingIndex(): Int = playingIndex

    /** The position now playing; it becomes the last position too, and the pause is over. */
    fun setPlayingIndex(index: Int) {
        playingIndex = index
        lastIndex = index
        paused = false
    }

    fun getLastIndex(): Int = lastIndex

    fun isPlaying(): Boolean = playingIndex != -1

    fun isPaused(): Boolean = paused

    /** Playback stops with the page: the playing position is kept as the last one. */
    fun pause() {
        if (playingIndex != -1) {
            lastIndex = playingIndex
        }
        playingIndex = -1
        paused = true
    }

    /** Playback stopped: nothing plays and nothing is waiting to resume. */
    fun clear() {
        playingIndex = -1
        paused = false
    }
}
