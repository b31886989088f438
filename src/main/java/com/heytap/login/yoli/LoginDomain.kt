/*
 * Supplies each domain with one Retrofit, built lazily on first use. Its OkHttp client is set up
 * by configureClient, and baseUrl exposes its base URL.
 */
package com.heytap.login.yoli

import com.heytap.struct.webservice.WebServiceFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class LoginDomain(clz: Class<*>, env: Int, useHttps: Boolean) {
    private val retrofitWithoutLogin: Retrofit by lazy {
        val builder = OkHttpClient.Builder().apply {
            configureClient(this)
        }.build()
        WebServiceFactory.createRetrofit(clz, builder, env, useHttps)
    }

    val baseUrl: String by lazy { retrofitWithoutLogin.baseUrl().toString() }

    companion object {
        const val TAG = "LoginDomain"
        private const val TIMEOUT_MS = 20_000L
    }

    /**
     * A subclass that overrides this should call super to keep the 20-second timeouts and the
     * shared client setup.
     */
    open fun configureClient(builder: OkHttpClient.Builder) {
        builder.apply {
            connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
        }
        // The app's common client setup, registered through LoginInfo.loginCallback.
        LoginInfo.loginResult?.configureClient(builder)
    }

    fun <T> createService(clz: Class<T>): T {
        return retrofitWithoutLogin.create(clz)
    }

    /**
     * create and getService are aliases; each call makes a new service proxy from the same
     * Retrofit.
     */
    fun <T> create(clz: Class<T>): T = createService(clz)

    fun <T> getService(clz: Class<T>): T = createService(clz)


}
