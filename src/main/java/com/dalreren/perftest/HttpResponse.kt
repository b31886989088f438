package com.dalreren.perftest

import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap

class HttpResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String> = ConcurrentHashMap(),
    private val bodyFunction: () -> ByteArray?,
    private val contentLengthFunction: () -> Long?,
    private val configs: Map<String, Any?> = ConcurrentHashMap()
) {
    /**
     * Only 200 counts as success, so 201, 204 and other 2xx codes give false.
     */
    val isSuccess: Boolean get() = code == HttpURLConnection.HTTP_OK

    /**
     * The body and length lambdas run on every call, and nothing is cached here.
     */
    fun getBody(): ByteArray? {
        return bodyFunction()
    }

    fun getContentLength(): Long? {
        return contentLengthFunction()
    }

    /**
     * The cast is unchecked, so a wrong T fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getConfig(key: String): T {
        return configs[key] as T
    }
}
