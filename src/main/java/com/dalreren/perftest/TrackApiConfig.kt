package com.dalreren.perftest

/**
 * The track server's API: the method segment of the upload path (host/v3_1/<method>/<app id>).
 */
object TrackApiConfig {
    private const val UPLOAD_METHOD = "upload"

    fun uploadMethod(): String = UPLOAD_METHOD
}
