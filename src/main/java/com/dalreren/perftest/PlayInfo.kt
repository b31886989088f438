package com.dalreren.perftest

/**
 * What a player view is playing when it is handed over (to a transition or another holder): the
 * view, its playable, the playback state to carry on with (1 playing, 4 waiting for network,
 * 0 none), the position, and whether playback may simply continue.
 */
class PlayInfo {
    var view: PlayerView3? = null
    var playable: Playable? = null
    var continuable: Boolean = false
    var state: Int = 0
    var position: Long = 0L

    /** Clears the info so the object can be filled again. */
    fun reset() {
        view = null
        playable = null
        continuable = false
        state = 0
        position = 0L
    }
}
