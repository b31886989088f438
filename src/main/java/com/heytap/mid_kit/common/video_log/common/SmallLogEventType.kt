package com.heytap.mid_kit.common.video_log.common

/** Events of the small-video log (videoLog/log); a show event sends its fields as a ShowLogReport list. */
enum class SmallLogEventType(val event: String) {
    CLIENT_SHOW("clientShow")
}
