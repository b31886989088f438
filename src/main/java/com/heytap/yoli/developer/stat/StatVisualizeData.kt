package com.heytap.yoli.developer.stat

/** One recorded stat event as the developer stat viewer shows it: its group, its id and its key/value data. */
data class StatVisualizeData(
    val eventGroup: String?,
    val eventID: String?,
    val data: Map<String, String>?
)
