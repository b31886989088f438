package com.dalreren.perftest

/**
 * What an upload request brought back: status, message, headers (repeated values joined), body and
 * the request's tags.
 */
class DataSource2(
    val code: Int,
    val message: String,
    val headers: MutableMap<String, String>,
    val body: ByteArray,
    val contentLength: Long,
    val tags: Map<String, Any?>
) {
    val isSuccess: Boolean
        get() = code in 200..299
}
