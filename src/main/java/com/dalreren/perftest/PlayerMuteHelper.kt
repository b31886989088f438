package com.dalreren.perftest

/**
 * Mutes a player and tells whether it is muted (a player at volume 0 is); the global mute is the
 * shared mute of the short-drama feeds that MuteManager keeps.
 */
class PlayerMuteHelper private constructor() {

    fun setMuted(player: PlayerController2?, mute: Boolean) {
        player?.setMute(mute)
    }

    fun isMuted(player: PlayerController2?): Boolean = player != null && player.getVolume() == 0f

    fun isGlobalMuted(): Boolean = MuteManager.getInstance().isMuted("short_drama")

    companion object {
        private val INSTANCE = PlayerMuteHelper()

        @JvmStatic
        fun getInstance(): PlayerMuteHelper = INSTANCE
    }
}
