/*
 * Ids join the current millisecond time with characters 8 to 23 of AppInfo2.getIdString();
 * takeRequestId returns the cached id once, clearing it, otherwise a fresh one.
 */
package com.dalreren.perftest

const val REQUEST_ID_KEY = "requestId"

var cachedRequestId = ""

/**
 * Returns the cached request id once; otherwise creates a new one.
 */
fun takeRequestId(): String {
    return if (cachedRequestId.isNotEmpty()) {
        BootTimer.endMessage("generateRequestIdFromCache")
        cachedRequestId.also {
            cachedRequestId = ""
        }
    } else {
        createRequestId()
    }
}

fun buildRequestId(): String {
    // substring throws when the id string is shorter than 24 characters.
    return System.currentTimeMillis().toString() + AppInfo2.getIdString().substring(8, 24)
}

fun createRequestId(): String = buildRequestId()

fun getRequestId(): String = buildRequestId()
