/*
 * Sends one ad tracking URL as a fire-and-forget GET request on the network IO executor. The
 * caller builds a requester with a context, the raw URL and optional dynamic values, then calls
 * send(). On the background task, AdTrackingUrlHandler first fills third-party placeholders and
 * then handles rank placeholders. The request then runs on one lazily built OkHttpClient shared by
 * every instance, whose interceptor adds a User-Agent header. The response body is read only to
 * log it, and any exception is caught and logged.
 */
package com.heytap.common.ad.tracking

import android.content.Context
import android.util.Log

import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.OkHttpConfigurator

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 追踪链接请求器
 */
class AdTrackingUrlRequester(
    val context: Context,
    val url: String,
    val dynamicDatas: Map<String, String>? = null
) {
    companion object {
        private const val TAG = "AdTrackingUrlRequester"

        private const val HEADER_USER_AGENT = "User-Agent"
        @Volatile
        private var UA = ""

        val defaultUA: String
            get() {
                // UA is cached only once it is non-empty, so a missing "http.agent" property is
                // looked up again on the next access.
                if (UA.isEmpty()) {
                    try {
                        UA = System.getProperty("http.agent") ?: ""
                    } catch (e: Exception) {
                        Logger3.warn(TAG, "getUA ：${e.message}")
                    }
                }

                return UA
            }

        private val okHttpClient by lazy {
            OkHttpClient.Builder().apply {
                // Runs for every request on the shared client; addHeader appends the header rather
                // than replacing one already on the request.
                addInterceptor { chain ->
                    val r = chain.request().newBuilder()
                        .addHeader("User-Agent", defaultUA)
                        .build()
                    chain.proceed(r)
                }
                // The client is built on first use, which is the first send's background task,
                // after the configurator has applied its settings to the same builder.
                OkHttpConfigurator.configure(this, ContextListenerHub.getInstance().appContext)
            }.build()
        }
    }

    fun send() {
        // Logs the caller's stack at debug level to show which path triggered the report; the
        // Throwable is created only for its trace and never thrown.
        Logger3.debug(TAG, "trace:" + Log.getStackTraceString(Throwable("调试融合api埋点上报链路，非异常")))
        AppExecutors.runOnNetworkIO(object : BackgroundTask2("AdTrackingUrlRequester.send") {
            override fun execute() {
                try {
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debug(TAG, "send origin url{$url}")
                        Logger3.debug(TAG, "dynamicDatas: ${GsonUtil.toJson(dynamicDatas)}")
                    }

                    // Order matters: rank handling receives the URL with third-party placeholders
                    // already filled, and both steps get the same dynamic values.
                    val replaceUrl = AdTrackingUrlHandler.getInstance()
                        .fillUpThirdUrl(context, url, dynamicDatas)
                    val handledUrl = AdTrackingUrlHandler.getInstance()
                        .handleRankTrackingUrl(replaceUrl, dynamicDatas)
                    Logger3.info(TAG, "send replaced url{$handledUrl} ")

                    // execute() is synchronous and blocks this network IO thread until the
                    // response arrives or the call fails.
                    val response = okHttpClient.newCall(Request.Builder()
                        .url(handledUrl)
                        .method("GET",null)
                        .build()).execute()

                    // A missing body logs as an empty string; Kotlin's String(ByteArray) decodes
                    // the bytes as UTF-8.
                    val result = (response.body()?.bytes() ?: "".toByteArray()).let {
                        String(it)
                    }

                    Logger3.info(TAG, "send.result:$result")
                } catch (e : Exception){
                    Logger3.error(TAG, "onError ${Log.getStackTraceString(e)}")
                }
            }
        })
    }


}
