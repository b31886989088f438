package com.heytap.mid_kit.common.video_log

import androidx.annotation.Keep
import com.google.gson.JsonObject

/** The log of a show event: the shown items' fields, one object each, sent as one JSON list. */
@Keep
data class ShowLogReport(val logs: List<JsonObject>)
