package com.dalreren.perftest

/**
 * Told what a media player does, as a [PlayerListener2]: besides its events, the requests it gets
 * (prepare, play, with their url) and the engine's info codes. Every call has an empty default, so
 * a listener overrides only the events it follows.
 */
interface PlayerStateCallback : PlayerListener2 {
    fun onPrepare(url: String?) {}

    fun onStartPlay(url: String?) {}
}
