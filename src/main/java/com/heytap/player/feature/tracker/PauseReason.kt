package com.heytap.player.feature.tracker

/** Why playback paused, for the play report. */
enum class PauseReason(val value: String) {
    UNKNOWN("0"),
    NETWORK("1")
}
