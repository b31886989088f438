package com.dalreren.perftest

/**
 * A page whose video sound can be switched off and on (the home feed; its controller views ask
 * it whether sound is off and turn it back on).
 */
interface MuteController {
    /** [isByUser] is true when the user asked for it (the mute button), false for automatic changes. */
    fun setMute(isMute: Boolean, isByUser: Boolean)

    fun isMute(): Boolean
}
