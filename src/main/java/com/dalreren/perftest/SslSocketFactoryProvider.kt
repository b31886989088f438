package com.dalreren.perftest

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.internal.Util

object SslSocketFactoryProvider {
    /**
     * Creates an SSL socket factory with a trust manager that
     * leverages the platform settings rather than trusting all certificates.
     */
    fun createSocketFactory(): SSLSocketFactory {
        // Trust comes from the platform's trust manager, so certificate checks follow the device's
        // trust store.
        val trustManager: X509TrustManager = Util.platformTrustManager()
        val sslContext = SSLContext.getInstance("SSL")
        // Passing null key managers means no client certificate is offered.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        return sslContext.socketFactory
    }
}
