package com.dalreren.perftest

/**
 * One upload request of the track SDK: the address and the query parameters added to it, the
 * headers, the body (posted as it is; none means GET), the sign (sent as the "sign" header), the
 * tags handed back with the result and the timeouts in milliseconds it asks for ([OkHttpNetwork]'s
 * shared client waits [DEFAULT_TIMEOUT_MS] on each).
 */
class TrackRequest(
    val url: String,
    val queryParams: Map<String, String> = emptyMap(),
    private val headers: Map<String, String> = emptyMap(),
    private val body: ByteArray? = null,
    private val sign: String? = null,
    private val tags: Map<String, Any?> = emptyMap(),
    val connectTimeout: Long = DEFAULT_TIMEOUT_MS,
    val readTimeout: Long = DEFAULT_TIMEOUT_MS,
    val writeTimeout: Long = DEFAULT_TIMEOUT_MS
) {
    fun method(): String = if (body != null) "POST" else "GET"

    fun headers(): Map<String, String> = headers

    fun body(): ByteArray? = body

    fun sign(): String? = sign

    fun tags(): Map<String, Any?> = tags

    /** The url with the query parameters added (already URL-safe). */
    fun urlString(): String {
        if (queryParams.isEmpty()) return url
        val query = queryParams.entries.joinToString("&") { "${it.key}=${it.value}" }
        return url + (if (url.contains("?")) "&" else "?") + query
    }

    companion object {
        const val DEFAULT_TIMEOUT_MS = 10000L
    }
}
