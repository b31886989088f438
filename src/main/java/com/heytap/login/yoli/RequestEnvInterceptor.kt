/*
 * OkHttp interceptor that adds a routeTag header chosen from the stored environment tag; other
 * requests pass through unchanged.
 */
package com.heytap.login.yoli

import android.app.Application
import com.dalreren.perftest.AppSpStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 环境信息拦截器，添加特定环境配置到请求头
 */
class RequestEnvInterceptor(val appContext: Application
) : Interceptor {

    /**
     * Read on the first request only, so later changes to the stored tag do not affect this
     * interceptor.
     */
    private val envConfig: String by lazy { AppSpStore.getEnvTag() }

    companion object {
        private const val ROUTE_TAG_HEADER = "routeTag"
        private const val GRAY_ROUTE_TAG = "gray"
        private const val AUTOTEST_ROUTE_TAG = "autotest"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = originalRequest.newBuilder()
            .url(originalRequest.url())
        // Tag "5" sends gray and tag "1" sends autotest; header replaces any routeTag value
        // already on the request.
        if (envConfig == "5") {
            newRequest.header(ROUTE_TAG_HEADER, GRAY_ROUTE_TAG)
        } else if (envConfig == "1") {
            newRequest.header(ROUTE_TAG_HEADER, AUTOTEST_ROUTE_TAG)
        }
        return chain.proceed(newRequest.build())
    }
}
