/*
 * OkHttp interceptor that logs each request URL, forwards the request, then logs the remote IP of
 * the connection that carried it and returns the response unchanged.
 */
package com.dalreren.perftest

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class OkHttpDnsInterceptor : Interceptor {
    companion object {
        private const val TAG = "OkHttpDnsInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger3.logFormat(TAG, "%s", request.url())
        val newRequest = request.newBuilder().build()
        val response = chain.proceed(newRequest)
        // OkHttp supplies a connection only to network interceptors, so as an application
        // interceptor this logs IP1 = null.
        val connection = chain.connection()
        val socketAddress = connection?.route()?.socketAddress()
        val hostIP = socketAddress?.address?.hostAddress
        Logger3.log(TAG, "IP1 = $hostIP")
        return response
    }
}
