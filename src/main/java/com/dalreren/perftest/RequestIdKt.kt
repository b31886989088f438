package com.dalreren.perftest

const val REQUEST_ID_KEY = "requestId"

/**
 * Holds at most one pre-made id; an empty string means nothing is cached.
 */
var cachedRequestId = ""

/**
 * Returns the cached request id once; otherwise creates a new one and caches it.
 */
fun takeRequestId(): String {
    // Calls alternate: a call that creates an id caches it, and the next call returns that same id
    // and clears the cache.
    return if (cachedRequestId.isNotEmpty()) {
        BootTimer.endMessage("generateRequestIdFromCache")
        cachedRequestId.also {
            cachedRequestId = ""
        }
    } else {
        createRequestId().also {
            cachedRequestId = it
        }
    }
}

fun buildRequestId(): String {
    // Millis timestamp followed by characters 8 to 23 of the id string, which must be at least 24
    // characters long.
    return System.currentTimeMillis().toString() + AppInfo2.getIdString().substring(8, 24)
}

fun createRequestId(): String = buildRequestId()

fun getRequestId(): String = buildRequestId()
