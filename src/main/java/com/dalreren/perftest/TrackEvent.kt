package com.dalreren.perftest

/**
 * A stored track event: its row id, the event body and when it happened, and how it is to be
 * sent (network type, upload type, encryption, data type) and how far sending got
 * (eventCacheStatus). Each upload and network type is kept in a table of its own, one subclass
 * each.
 */
abstract class TrackEvent(
    var _id: Long = 0L,
    var data: String = "",
    var eventTime: Long = 0L,
    var netType: Int = 0,
    var isRealTime: Boolean = false,
    var uploadType: Int = 0,
    var encryptType: Int = 0,
    var dataType: Int = 0,
    var eventCacheStatus: Int = 0
)
