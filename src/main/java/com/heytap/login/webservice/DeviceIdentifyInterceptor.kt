/*
 * Adds device identity headers to each outgoing request: the cached v3 string from KKUAUtils under
 * x-kkbrowser-ua-v3, and a User-Agent built by KkUserAgent.
 */
package com.heytap.login.webservice

import android.app.Application
import com.heytap.browser.common.log.Log
import com.dalreren.perftest.KkUserAgent
import okhttp3.Interceptor
import okhttp3.Response

class DeviceIdentifyInterceptor(val appContext: Application) : Interceptor {

    companion object {
        private const val KKUA_KEY = "x-kkbrowser-ua"
        private const val KKUA_KEY_V2 = "x-kkbrowser-ua-v2"
        private const val KKUA_KEY_V3 = "x-kkbrowser-ua-v3"
        private const val USER_AGENT = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // A failure building the user agent is captured rather than thrown and ends up as an empty
        // User-Agent value.
        val result = kotlin.runCatching { KkUserAgent.getInstance().getUserAgent(appContext, "HeytapGroup") ?: "" }
        val builder = request.newBuilder().url(request.url())
            .header(KKUA_KEY_V3, KKUAUtils.getKKUAV3(appContext) ?: "")
        // OkHttp's header() throws on values it rejects; that failure is logged and the request
        // proceeds without the User-Agent change.
        val resultAddHeader = kotlin.runCatching {
            builder.header(USER_AGENT, result.takeIf { result.isSuccess }?.getOrNull() ?: "")
        }
        if (resultAddHeader.isFailure) {
            Log.i("DeviceIdentifyInterceptor", "result: ${resultAddHeader.exceptionOrNull()?.message}")
        }
        return chain.proceed(builder.build())
    }

}
