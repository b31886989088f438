package com.dalreren.perftest

/**
 * A play session a progress bar follows: the player it plays on and whether that player is ready
 * (prepared, paused or completed) or playing.
 */
interface SessionHook {
    val playerController: PlayerController2?

    fun isStateReady(): Boolean

    fun isPlayingOrReady(): Boolean
}
