package com.heytap.player.feature.tracker

/** Why playback paused, for the play report. */
enum class PauseReason {
    UNKNOWN,
    NETWORK
}
