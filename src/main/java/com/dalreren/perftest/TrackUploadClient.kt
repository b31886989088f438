package com.dalreren.perftest

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Sends the track SDK's upload requests over OkHttp. A call's result is what the server answered
 * (headers with repeated values joined); a failure to send becomes status 400 with the error's
 * message, so no exception reaches the uploader.
 */
object TrackUploadClient {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun newCall(appId: Long, urlRequest: TrackHttpRequest.Builder): Call = Call(appId, urlRequest.build())

    class Call internal constructor(private val appId: Long, private val request: TrackHttpRequest) {

        fun execute(): DataSource2 {
            val tags = mapOf<String, Any?>("appId" to appId)
            return try {
                val builder = Request.Builder().url(request.urlString())
                request.headers.forEach { builder.addHeader(it.key, it.value) }
                builder.addHeader("sign", request.sign ?: "")
                val body = request.body
                if (body != null) builder.post(RequestBody.create(null, body)) else builder.get()
                val callClient = client.newBuilder()
                    .connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(request.readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(request.writeTimeout, TimeUnit.MILLISECONDS)
                    .build()
                callClient.newCall(builder.build()).execute().use { response ->
                    val responseBody = response.body()
                    val bytes = responseBody?.bytes() ?: ByteArray(0)
                    val headers = response.headers().toMultimap().entries
                        .filter { it.value.isNotEmpty() }
                        .associate { it.key to it.value.joinToString() }
                        .toMutableMap()
                    DataSource2(response.code(), response.message(), headers, bytes, bytes.size.toLong(), tags)
                }
            } catch (e: Exception) {
                getLogger().d("TrackUploadClient", "Request error $e, url = ${request.urlString()}")
                DataSource2(400, e.message ?: "", mutableMapOf(), ByteArray(0), 0, tags)
            }
        }
    }
}
