package com.dalreren.perftest

/**
 * A video entry played from a list: the play session its playback is traced under and the index
 * of the episode it plays.
 */
interface IPlayableVideo {
    val playSession: String

    fun getPlayIndex(): Int
}
