package com.dalreren.perftest

/**
 * One request of the track uploads: address, query parameters, headers, the sign (sent as the
 * "sign" header), the body (posted as it is; none means GET) and the timeouts in milliseconds.
 */
class TrackHttpRequest private constructor(builder: Builder) {
    val url: String = builder.url
    val params: Map<String, String> = HashMap(builder.params)
    val headers: Map<String, String> = HashMap(builder.headers)
    val body: ByteArray? = builder.body
    val sign: String? = builder.sign
    val connectTimeout: Long = builder.connectTimeout
    val readTimeout: Long = builder.readTimeout
    val writeTimeout: Long = builder.writeTimeout

    /** The url with the parameters added to its query (already URL-safe, as the sign takes them). */
    fun urlString(): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        return url + (if (url.contains("?")) "&" else "?") + query
    }

    class Builder {
        internal var url: String = ""
        internal val params = HashMap<String, String>()
        internal val headers = HashMap<String, String>()
        internal var body: ByteArray? = null
        internal var sign: String? = null
        internal var connectTimeout = DEFAULT_TIMEOUT_MS
        internal var readTimeout = DEFAULT_TIMEOUT_MS
        internal var writeTimeout = DEFAULT_TIMEOUT_MS

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        fun setParams(params: Map<String, String>) = apply { this.params.putAll(params) }

        fun setBody(body: ByteArray?) = apply { this.body = body }

        fun setSign(sign: String?) = apply { this.sign = sign }

        fun setTimeout(
            connectTimeout: Long = DEFAULT_TIMEOUT_MS,
            readTimeout: Long = DEFAULT_TIMEOUT_MS,
            writeTimeout: Long = DEFAULT_TIMEOUT_MS
        ) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.writeTimeout = writeTimeout
        }

        fun setUrl(url: String) = apply { this.url = url }

        fun build(): TrackHttpRequest = TrackHttpRequest(this)
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 10000L
    }
}
