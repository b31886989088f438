package com.heytap.mid_kit.common.video_log

/** Kinds of play log: the play's start, and its end with time played and progress. */
enum class LogSubType(val subType: String) {
    START_PLAY("startPlay"),
    PLAY("play"),
}
