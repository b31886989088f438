package com.dalreren.perftest

/**
 * An error a player reports: the player's error code, its message and any extra the player
 * attached.
 */
class PlaybackError @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField val message: String?,
    @JvmField val extra: Any? = null
) {
    override fun toString(): String = "PlaybackError(code=$code, message=$message, extra=$extra)"
}
