/*
 * Minimal playback control surface: play, stop, mute toggling and release.
 */
package com.dalreren.perftest

interface PlaybackControls {
    fun stop()
    fun release()
    fun setMuted(on: Boolean)
    fun play()
}
