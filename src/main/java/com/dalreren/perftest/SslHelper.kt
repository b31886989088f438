package com.dalreren.perftest

import android.net.SSLSessionCache
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.internal.Util

/**
 * TLS setup of the track uploads: the platform's trust manager (null when the platform has none),
 * and socket factories that check certificates through it and keep their sessions in the given cache.
 */
class SslHelper private constructor() {

    val trustManager: X509TrustManager? by lazy {
        runCatching { Util.platformTrustManager() }.getOrNull()
    }

    /** A TLS socket factory trusting through [trustManager]; null when TLS cannot be set up. */
    fun createSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? =
        runCatching {
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf<TrustManager>(trustManager), null)
            SslSessionCacheConfigurer.installSessionCache(cache, context)
            context.socketFactory
        }.getOrNull()

    companion object {
        val instance: SslHelper by lazy { SslHelper() }
    }
}
