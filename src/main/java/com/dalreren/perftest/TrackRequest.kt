package com.dalreren.perftest

/**
 * One upload request of the track SDK: the address and the query parameters added to it.
 */
class TrackRequest(
    val url: String,
    val queryParams: Map<String, String> = emptyMap()
)
