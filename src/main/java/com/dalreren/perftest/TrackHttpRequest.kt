package com.dalreren.perftest

/**
 * How the track uploads build their [TrackRequest]: address, query parameters, headers, the sign
 * (sent as the "sign" header), the body (posted as it is; none means GET) and the timeouts in
 * milliseconds.
 */
object TrackHttpRequest {

    class Builder {
        private var url: String = ""
        private val params = HashMap<String, String>()
        private val headers = HashMap<String, String>()
        private var body: ByteArray? = null
        private var sign: String? = null
        private var connectTimeout = TrackRequest.DEFAULT_TIMEOUT_MS
        private var readTimeout = TrackRequest.DEFAULT_TIMEOUT_MS
        private var writeTimeout = TrackRequest.DEFAULT_TIMEOUT_MS

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        fun setParams(params: Map<String, String>) = apply { this.params.putAll(params) }

        fun setBody(body: ByteArray?) = apply { this.body = body }

        fun setSign(sign: String?) = apply { this.sign = sign }

        fun setTimeout(
            connectTimeout: Long = TrackRequest.DEFAULT_TIMEOUT_MS,
            readTimeout: Long = TrackRequest.DEFAULT_TIMEOUT_MS,
            writeTimeout: Long = TrackRequest.DEFAULT_TIMEOUT_MS
        ) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.writeTimeout = writeTimeout
        }

        fun setUrl(url: String) = apply { this.url = url }

        /** The request, with the tags handed back with its result. */
        fun build(tags: Map<String, Any?> = emptyMap()): TrackRequest =
            TrackRequest(url, HashMap(params), HashMap(headers), body, sign, tags,
                connectTimeout, readTimeout, writeTimeout)
    }
}
