package com.dalreren.perftest

object PlayerDefaults {

    /**
     * Clears play-when-ready so the player does not start once it is prepared.
     */
    @JvmStatic
    fun disableOnPlay(player: PlayerControl) {
        player.setPlayWhenReady(false)
    }


}
