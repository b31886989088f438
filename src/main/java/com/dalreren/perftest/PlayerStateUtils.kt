package com.dalreren.perftest

/**
 * Whether a player is playing, or playing a given playable.
 */
object PlayerStateUtils {
    @JvmStatic
    fun isPlaying(player: PlayerController2?): Boolean = player?.isPlaying() == true

    /** True when [player] is playing [playable] (any playable when none is given). */
    @JvmStatic
    fun isPlaying(player: PlayerController2?, playable: Playable?): Boolean {
        if (!isPlaying(player)) {
            return false
        }
        return playable == null || player?.getPlayable()?.isSamePlayable(playable) == true
    }
}
