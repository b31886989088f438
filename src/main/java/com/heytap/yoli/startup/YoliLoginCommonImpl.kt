/*
 * Sets up an OkHttp builder that is passed in. Request and response interceptors are always added,
 * while debug interceptors and the event listener depend on build flags. The cookie jar comes from
 * the cookie service. After the builder is set up, an instant-platform version is reported on
 * every call.
 */
package com.heytap.yoli.startup

import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import com.dalreren.perftest.AppInstance
import com.dalreren.perftest.BootTimer
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.EventListeners
import com.dalreren.perftest.LoginCommon
import com.dalreren.perftest.NetworkDebugInterceptor
import com.dalreren.perftest.PreviewHeaderInterceptor
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ReportHelper
import com.dalreren.perftest.RequestInterceptor
import com.dalreren.perftest.ResponseInterceptor
import com.oplus.instant.router.Instant
import okhttp3.CookieJar
import okhttp3.OkHttpClient

class YoliLoginCommonImpl : LoginCommon {

    /**
     * The cookie service is looked up lazily on the first configureClient call and then shared by
     * every later builder.
     */
    private val cookieManager: CookieJar by lazy {
        ProviderRegistry.getProvider(ICookieService::class.java).getCookieJar()
    }

    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.apply {
            // Interceptors run in the order they are added: request, then response, then the
            // optional debug ones.
            addInterceptor(RequestInterceptor())
            addInterceptor(ResponseInterceptor())
            if (DebugConfig.BUILD_MEM_TEST_VER) {
                addNetworkInterceptor()
            }
            if (DebugConfig.DEBUG) {
                addInterceptor(PreviewHeaderInterceptor())
            }
            if (BootTimer.debugMode) {
                eventListenerFactory(EventListeners.factory.create())
            }
            cookieJar(cookieManager)
        }
        ReportHelper.Reporter.report(Instant.getVersion(AppInstance.getInstance().appContext))
    }

    /**
     * NetworkDebugInterceptor is added through addInterceptor, so it runs as an application
     * interceptor.
     */
    private fun OkHttpClient.Builder.addNetworkInterceptor() {
        addInterceptor(NetworkDebugInterceptor())
    }
}
