package com.dalreren.perftest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each track upload call: the method and URL going out, then the status code and the time
 * it took.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        getLogger().b(TAG, "${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        getLogger().b(TAG, "code=${response.code()} cost=${System.currentTimeMillis() - start}ms")
        return response
    }

    private companion object {
        const val TAG = "NetworkInterceptor"
    }
}
