/*
 * Intercepts each OkHttp request and appends every entry of a shared header map before passing it
 * down the chain; with an empty map the request proceeds unchanged.
 */
package com.dalreren.perftest

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the extra preview headers to every request.
 */
class PreviewHeaderInterceptor : Interceptor {

    companion object {
        private val PREVIEW_TAG = "preview"

        /**
         * Shared by every interceptor instance; getExtraHeaders exposes this same map as
         * read-only.
         */
        private val EXTRA_HEADERS: MutableMap<String, String> = mutableMapOf()

        fun getPreviewTag(): String = PREVIEW_TAG

        fun getExtraHeaders(): Map<String, String> = EXTRA_HEADERS

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequestBuilder = originalRequest.newBuilder()

        val extraHeaders = EXTRA_HEADERS
        if (extraHeaders.isNotEmpty()) {
            val newHeaders = originalRequest.headers().newBuilder().apply {
                for ((name, value) in extraHeaders) {
                    // add appends rather than replaces, so a header name already on the request
                    // ends up carrying both values.
                    add(name, value)
                }
            }.build()

            newRequestBuilder.headers(newHeaders)
            return chain.proceed(newRequestBuilder.build())
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
