package com.dalreren.perftest

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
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

    /** The body's charset as the Content-Type header names it; null when it names none. */
    fun getCharset(): String? = header.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value
        ?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("charset=", true) }
        ?.substringAfter('=')?.trim('"')

    fun getBodyStream(): InputStream = ByteArrayInputStream(getBody() ?: ByteArray(0))

    /** The body as text in its charset (UTF-8 when none is named). */
    fun getBodyString(): String = String(getBody() ?: ByteArray(0), Charset.forName(getCharset() ?: "UTF-8"))

    /** The body comes from [bodyFunction] whole; the response holds nothing open to release. */
    fun close() {
    }

    /**
     * The cast is unchecked, so a wrong T fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getConfig(key: String): T {
        return configs[key] as T
    }
}
