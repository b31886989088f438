package com.dalreren.perftest

/**
 * An error a player reports: the player's error code and its message.
 */
class PlaybackError(val code: Int, val message: String?) {
    override fun toString(): String = "PlaybackError(code=$code, message=$message)"
}
