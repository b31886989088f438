package com.dalreren.perftest

/**
 * A player's media settings, told when the player starts a playable and which play policy the
 * player now follows.
 */
interface MediaConfig {
    fun onPlay(playable: Playable) {}

    fun setPlayPolicy(policy: PlayPolicy) {}
}
