package com.dalreren.perftest

import android.app.Application
import com.heytap.login.yoli.LoginDomain
import com.heytap.login.yoli.RequestEnvInterceptor
import okhttp3.OkHttpClient

abstract class AppLoginDomain(
    clz: Class<*>,
    timeout: Int,
    limitLevel: Boolean,
    private val appContext: Application,
    private val useTestEnv: Boolean = false,
) : LoginDomain(clz, timeout, limitLevel) {

    /**
     * Both app interceptors are added before super.configureClient. This places them ahead of any interceptors
     * the base domain adds.
     */
    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(AppInterceptor(appContext))
        builder.addInterceptor(RequestEnvInterceptor(appContext))
        super.configureClient(builder)
    }
}
