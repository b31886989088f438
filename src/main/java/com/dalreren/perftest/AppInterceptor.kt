/*
 * Adds user-agent headers to every outgoing OkHttp request: x-kkbrowser-ua-v3 from KKUAUtils.getUa
 * and User-Agent from KkUserAgent, each an empty string when null.
 */
package com.dalreren.perftest

import android.app.Application
import com.heytap.browser.common.log.Log
import com.heytap.login.yoli.KKUAUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 每次请求时，将 UA 信息添加到 HTTP 头部
 */
class AppInterceptor(val appContext: Application) : Interceptor {

    companion object {
        private const val kkUaHeader = "x-kkbrowser-ua"
        private const val kkUaV2Header = "x-kkbrowser-ua-v2"
        private const val kkUaV3Header = "x-kkbrowser-ua-v3"
        private const val userAgentHeader = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // An exception from getUserAgent is held here instead of thrown, and is later read as an
        // empty value.
        val uaResult = runCatching {
            KkUserAgent.getInstance().getUserAgent(appContext, "HeytapGroup")
                ?: ""
        }
        // 对请求添加 ua
        val requestBuilder = originalRequest.newBuilder().url(originalRequest.url())
            .header(kkUaV3Header, KKUAUtils.getUa(appContext) ?: "")
        // A failure while setting User-Agent is only logged, and the request still proceeds with
        // its existing User-Agent.
        runCatching {
            requestBuilder.header(userAgentHeader, uaResult.getOrNull() ?: "")
        }.onFailure { e ->
            Log.i("DeviceIdentifyInterceptor", "result: ${e.message}")
        }
        return chain.proceed(requestBuilder.build())
    }
}
