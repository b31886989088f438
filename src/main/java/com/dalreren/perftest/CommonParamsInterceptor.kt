package com.dalreren.perftest

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求公参：appId 与 androidVersionCode 作为查询参数附加（请求已带同名参数时不覆盖）；
 * enableRetry 为 true 时，网络异常重试一次。
 */
class CommonParamsInterceptor(private val enableRetry: Boolean) : Interceptor {

    companion object {
        private const val APP_ID_PARAM = "appId"
        private const val APP_ID = "drama"
        private const val ANDROID_VERSION_PARAM = "androidVersionCode"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder().apply {
            if (request.url().queryParameter(APP_ID_PARAM) == null) {
                addQueryParameter(APP_ID_PARAM, APP_ID)
            }
            if (request.url().queryParameter(ANDROID_VERSION_PARAM) == null) {
                addQueryParameter(ANDROID_VERSION_PARAM, Build.VERSION.SDK_INT.toString())
            }
        }.build()
        val newRequest = request.newBuilder().url(url).build()
        if (!enableRetry) {
            return chain.proceed(newRequest)
        }
        return try {
            chain.proceed(newRequest)
        } catch (e: IOException) {
            chain.proceed(newRequest)
        }
    }
}
