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

    /** True when [player] holds [playable] (any playable when none is given) paused (state 4). */
    @JvmStatic
    fun isPausedPlayable(player: PlayerController2?, playable: Playable?): Boolean {
        if (player == null || player.getPlayState() != 4) {
            return false
        }
        return playable == null || player.getPlayable()?.isSamePlayable(playable) == true
    }

    /**
     * True when [player] is playing [playable] while its buffer has not got ahead of the play
     * position, i.e. it waits for data.
     */
    @JvmStatic
    fun isBufferingPlayable(player: PlayerController2?, playable: Playable?): Boolean {
        if (player == null || !isPlaying(player, playable)) {
            return false
        }
        return player.getBufferedPosition() <= player.getCurrentPosition()
    }
}
