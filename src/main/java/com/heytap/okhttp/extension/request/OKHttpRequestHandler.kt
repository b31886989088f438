package com.heytap.okhttp.extension.request

import com.dalreren.perftest.DnsTimeConfig
import com.heytap.common.iinterface.IRequestHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Sends the network SDK's own requests with a plain OkHttp client whose connect, read and write
 * timeouts (milliseconds) come from the DNS time config; a 0 keeps OkHttp's default.
 */
class OKHttpRequestHandler(private val timeConfig: DnsTimeConfig) : IRequestHandler {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            if (timeConfig.connectTimeout > 0) connectTimeout(timeConfig.connectTimeout, TimeUnit.MILLISECONDS)
            if (timeConfig.readTimeout > 0) readTimeout(timeConfig.readTimeout, TimeUnit.MILLISECONDS)
            if (timeConfig.writeTimeout > 0) writeTimeout(timeConfig.writeTimeout, TimeUnit.MILLISECONDS)
        }.build()
    }

    override fun doRequest(request: Request): Response = client.newCall(request).execute()
}
