package com.dalreren.perftest

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's common client setup (YoliLoginCommonImpl): logs each outgoing request's method and
 * address; the query is left out so session values never reach the log.
 */
class RequestInterceptor : Interceptor {

    companion object {
        private const val TAG = "RequestInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger3.i(TAG, "${request.method()} ${request.url().newBuilder().query(null).build()}")
        return chain.proceed(request)
    }
}
