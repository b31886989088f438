package com.dalreren.perftest

/**
 * Sends the track SDK's upload requests through [OkHttpNetwork], the SDK's OkHttp sender, each
 * tagged with its app id. A call's result is what the server answered; a failure to send becomes
 * status 400 with the error's message, so no exception reaches the uploader.
 */
object TrackUploadClient {

    fun newCall(appId: Long, urlRequest: TrackHttpRequest.Builder): Call =
        Call(appId, urlRequest.build(mapOf("appId" to appId)))

    class Call internal constructor(private val appId: Long, private val request: TrackRequest) {

        fun execute(): DataSource2 = OkHttpNetwork(appId, request).execute()
    }
}
