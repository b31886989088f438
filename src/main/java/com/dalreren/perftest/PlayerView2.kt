package com.dalreren.perftest

interface PlayerView2:PlayerController2 {
    fun getBusinessId(): String?

    fun setMuted(mute: Boolean): Unit
    /**
     * Focus gain and loss come in pairs for one player.
     */
    fun onPlayerFocusGain(): Unit
    fun onPlayerFocusLost(): Unit
    fun setOnCompleteListener(listener: (() -> Unit)): Unit
}
