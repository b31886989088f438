package com.dalreren.perftest

/**
 * A request of the cloud-config module: the address, the query parameters to add to it, and the
 * connect, read and write timeouts in milliseconds (-1: the client's own).
 */
class HttpRequest private constructor(
    private val requestUrl: String,
    val params: Map<String, String>,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int,
) {
    fun url(): String = requestUrl

    class HttpRequestBuilder {
        private var url = ""
        private val params = LinkedHashMap<String, String>()
        private var connectTimeout = -1
        private var readTimeout = -1
        private var writeTimeout = -1

        fun url(url: String) = apply { this.url = url }

        fun addParam(key: String, value: String) = apply { params[key] = value }

        fun timeout(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.writeTimeout = writeTimeout
        }

        fun build(): HttpRequest = HttpRequest(url, LinkedHashMap(params), connectTimeout, readTimeout, writeTimeout)
    }
}
