package com.dalreren.perftest

import android.os.SystemClock
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's common client setup (YoliLoginCommonImpl): logs each response that is not a success,
 * with its code, message and how long the call took; a call that fails is logged and rethrown.
 */
class ResponseInterceptor : Interceptor {

    companion object {
        private const val TAG = "ResponseInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url().newBuilder().query(null).build()
        val start = SystemClock.elapsedRealtime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Logger3.i(TAG, "$path failed: ${e.message}")
            throw e
        }
        if (!response.isSuccessful()) {
            Logger3.i(TAG, "$path code=${response.code()} msg=${response.message()} " +
                    "took=${SystemClock.elapsedRealtime() - start}ms")
        }
        return response
    }
}
