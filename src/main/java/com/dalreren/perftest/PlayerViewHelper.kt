package com.dalreren.perftest

/**
 * Whether a player is attached to a view it renders into.
 */
object PlayerViewHelper {
    @JvmStatic
    fun isAttached(player: PlayerController2?): Boolean = player?.getPlayerView() != null
}
