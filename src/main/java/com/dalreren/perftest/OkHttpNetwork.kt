/*
 * Sends one tracking request synchronously through a single OkHttp client shared by every
 * instance, and turns the outcome into a DataSource2. execute builds the URL, calls send to put
 * the headers on this instance's requestBuilder, and only then builds a POST or GET from that
 * builder, so send must run first. Any exception becomes a DataSource2 with code 400 and an empty
 * body. The companion init configures TLS, optional DNS and timeouts once, when the class is first
 * used.
 */
package com.dalreren.perftest

import android.net.SSLSessionCache
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpNetwork(appId: Long, private val request: TrackRequest) : TrackUploadRequest(appId,request) {
    private val requestBuilder = Request.Builder()

    override fun execute(): DataSource2 {
        return try {
            val requestUrl = buildUrl()
            val urlString = requestUrl
            getLogger().b("RequestNet_OKHttp", "requestUrl=[$urlString]")
            send()

            // The match is exact and case-sensitive, so any other method string is sent as GET.
            val isPost = request.method() == "POST"
            val okHttpRequest = if (isPost) {
                val builder = requestBuilder.url(urlString)
                // A POST whose body is null gets no post call, so the builder keeps OkHttp's
                // default method, GET.
                request.body()?.let {
                    // The null media type means the body adds no Content-Type of its own.
                    builder.post(RequestBody.create(null, it))
                }
                builder.build()
            } else {
                requestBuilder.url(urlString).get().build()
            }

            val response = client.newCall(okHttpRequest).execute()
            val body = response.body()?.bytes()
            // Only a missing body maps to 0; OkHttp can return -1 when the length is unknown.
            val contentSize = response.body()?.contentLength()
            // Headers with empty value lists are dropped, and repeated values are joined with ",
            // ", so two Set-Cookie values a and b become "a, b".
            val processedResponseHeaders = response.headers().toMultimap().entries
                .filter { it.value?.isNotEmpty() == true }
                .associate { it.key to it.value.joinToString() }
                .toMutableMap()

            DataSource2(
                response.code(),
                response.message(),
                processedResponseHeaders,
                body ?: ByteArray(0),
                contentSize ?: 0,
                request.tags()
            )
        } catch (e: Exception) {
            // A thrown exception cannot be told apart from a real 400 response by code alone; the
            // message carries the exception text, or "" if it has none.
            getLogger().d("OkHttpClientNetwork", "Request error $e, url = ${request.urlString()}")
            DataSource2(
                400,
                e.message ?: "",
                mutableMapOf(),
                ByteArray(0),
                0,
                request.tags()
            )
        }
    }

    override fun send() {
        val headers = request.headers()
        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        // The sign header is always sent, with an empty value when sign() returns null.
        requestBuilder.addHeader("sign", request.sign() ?: "")
    }

    companion object {
        private var isDebug = true
        private var nativeAvailable = false
        private val client: OkHttpClient

        init {
            // The native config counts as available only if fetching the base URL throws nothing.
            nativeAvailable = try {
                ApiHostConfig2.getBaseUrl()
                true
            } catch (e: Throwable) {
                false
            }

            val builder = OkHttpClient.Builder()
            val sslHelper = SslHelper.instance

            val trustManager = sslHelper.trustManager
            // The custom factory, which reuses SSL sessions through the cache, is built only when
            // a trust manager exists.
            val sslSocketFactory: SSLSocketFactory? = if (trustManager != null) {
                sslHelper.createSocketFactory(
                    trustManager,
                    createSessionCache()
                )
            } else {
                null
            }
            val androidSocketFactory: SSLSocketFactory? = SSLContext.getInstance("TLS")?.run {
                init(null, null, null)
                socketFactory
            }

            // The factory order is: custom factory first, then the platform default TLS factory.
            // With no trust manager, OkHttp keeps its own TLS setup.
            if (trustManager != null) {
                sslSocketFactory?.let {
                    builder.sslSocketFactory(it, trustManager)
                } ?: androidSocketFactory?.let {
                    builder.sslSocketFactory(
                        it,
                        trustManager
                    )
                }
            }

            // isDebug is never changed here, so the custom DnsResolver depends only on whether the
            // native config loaded.
            if (isDebug && nativeAvailable) {
                builder.dns(DnsResolver())
            }

            // Write, read and connect timeouts are 10 seconds each, and every call passes through
            // NetworkInterceptor.
            client = builder
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(NetworkInterceptor())
                .build()
        }

        /**
         * Returns null on any failure, for example when the SDK instance or its context cannot be
         * read, so TLS setup goes on without a session cache.
         */
        private fun createSessionCache(): SSLSessionCache? {
            return runCatching {
                SSLSessionCache(TrackSdk.getSdkInstance().context.getDir("track_sslcache", 0))
            }.getOrNull()
        }
    }
}
