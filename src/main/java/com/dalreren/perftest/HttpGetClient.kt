package com.dalreren.perftest

import com.heytap.config.utils.ShortDramaLogger
import java.io.IOException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.CertificatePinnerWrapper
import okhttp3.HostnameVerifierWrapper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.Util
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Minimal HTTP GET helper used within the module.
 * 提供的是**发送 GET 请求的完整工具模块**
 */
internal object HttpGetClient {

    // 证书验证
    /**
     * Replaces the default SSL socket factory with one built from the provided trust manager
     * and installs a hostname verifier.
     */
    private fun applyInsecureSsl(builder: OkHttpClient.Builder) {
        // The trust manager comes from CertProvider. The hostname check below still uses
        // OkHostnameVerifier.
        val trustAllManager: X509TrustManager = CertProvider.instance.trustManager()
        val socketFactory: SSLSocketFactory = try {
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustAllManager), SecureRandom())
            sslContext.socketFactory
        } catch (ex: Throwable) {
            Logger2.logError(TAG, "[okhttp]buildEmptyHttpsConfig message: ${ex.message}")
            return
        }
        builder.sslSocketFactory(socketFactory, trustAllManager)
        builder.hostnameVerifier { s: String, sslSession: SSLSession ->
            verifyHostname(s, sslSession)
        }
    }

    /**
     * Verifies the hostname against the certificate presented in the session.
     */
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session)
    }

    private val TAG = HttpGetClient::class.java.simpleName

    // 请求公共参数
    /**
     * Appends the provided query parameters to [baseUrl] using OkHttp's builder.
     */
    private fun buildUrlWithParams(baseUrl: String, map: HashMap<String, Any>?): String {
        // HttpUrl.parse returns null for an unparseable URL. The builder then stays null, the
        // parameters are dropped, and the result is the string "null".
        val httpUrl = HttpUrl.parse(baseUrl)
        var builder: HttpUrl.Builder? = null
        if (httpUrl != null) {
            builder = httpUrl.newBuilder()
        }
        map?.entries?.forEach { (k, v) ->
            builder?.addQueryParameter(k, v.toString())
        }
        return builder?.build().toString()
    }

    /**
     * Creates an OkHttpClient builder that uses the platform trust manager.
     */
    @JvmStatic
    fun createUnsafeOkHttpClientBuilder(): OkHttpClient.Builder {
        return try {
            val trustManager = Util.platformTrustManager()
            val trustAllCerts = arrayOf<TrustManager>(trustManager)

            // The protocol is pinned to TLSv1.2. On any exception the method returns a plain
            // default builder, with no custom pinner or verifier.
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            val builder = OkHttpClient.Builder()

            builder.sslSocketFactory(
                sslSocketFactory,
                trustManager
            )
            // The wrapper starts with an empty pin set and an empty CertificatePinner.
            builder.certificatePinner(
                CertificatePinnerWrapper(
                    LinkedHashSet(),
                    CertificateChainCleaner.get(trustManager),
                    CertificatePinner.Builder().build()
                )
            )
            builder.hostnameVerifier(HostnameVerifierWrapper(OkHostnameVerifier.INSTANCE))
            builder
        } catch (e: Exception) {
            ShortDramaLogger.logError(TAG, "getUnsafeOkHttpClientBuilder error: ${e.message}")
            OkHttpClient().newBuilder()

        }
    }

    /**
     * Executes a synchronous GET request with optional query parameters.
     *
     * @param url base URL without parameters.
     * @param map optional query parameters appended to the URL.
     * @return OkHttp [Response] represents the completed request.
     */
    @Throws(IOException::class)
    fun getSync(url: String, map: HashMap<String, Any>?): Response {
        val urlWithParams = buildUrlWithParams(url, map)
        Logger2.logInfo(TAG, "[okhttp] start get url: $urlWithParams")
        val request: Request = Request.Builder().url(urlWithParams).build()

        // A new client is built for every call, so connection pools are not shared between
        // requests.
        val builder = OkHttpClient().newBuilder()

        // 安装公共拦截器
        InterceptorInstaller.install(builder, ConfigProvider.instance.context)

        // 添加证书配置
        applyInsecureSsl(builder)
        // 构建OkHttpClient对象
        val client: OkHttpClient = builder.build()
        // This blocks the calling thread until the response arrives. The caller must close the
        // returned Response.
        return client.newCall(request).execute()
    }

    /**
     * Callback flavour of [getSync] for environments that prefer async flows.
     *
     * @param url base URL without parameters.
     * @param map optional query parameters appended to the URL.
     * @param callback completion callback receiving success or failure.
     */
    fun getAsync(url: String, map: HashMap<String, Any>?, callback: Callback) {
        val urlWithParams = buildUrlWithParams(url, map)
        Logger2.logInfo(TAG, "[okhttp] start get url: $urlWithParams")
        val request: Request = Request.Builder().url(urlWithParams).build()
        val builder = OkHttpClient().newBuilder()

        // 安装公共拦截器
        InterceptorInstaller.install(builder, ConfigProvider.instance.context)

        // 添加证书配置
        applyInsecureSsl(builder)
        // 构建OkHttpClient对象
        val client: OkHttpClient = builder.build()
        // The callback runs on an OkHttp dispatcher thread, not on the caller's thread.
        client.newCall(request).enqueue(callback)
    }

}
