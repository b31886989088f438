package com.heytap.mid_kit.common.video_log

/** Field names of a play log. */
enum class LogReportKey(val key: String) {
    TRANSPARENT("transparent"),
    DOC_ID("docId"),
    SUBTYPE("subType"),
    DATE("date"),
    LOG_POSITION("logPosition"),
    PLAY_TYPE("playType"),
    TIME_ELAPSED("timeElapsed"),
    ACTION_SRC("actionSrc"),
    PERCENT("percent"),
    SPEED("speed"),
}
