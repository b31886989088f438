package com.dalreren.perftest

interface PlayerView2:PlayerController2, PlayerCore {
    /** The config (per business entries included) the player plays by from now on. */
    fun setPlayerConfig(config: com.heytap.browser.player.common.PlayerConfig?)

    fun getBusinessId(): String?

    fun setMuted(mute: Boolean): Unit
    /**
     * Focus gain and loss come in pairs for one player.
     */
    fun onPlayerFocusGain(): Unit
    fun onPlayerFocusLost(): Unit
    fun setOnCompleteListener(listener: (() -> Unit)): Unit
}
