/*
 * Adds interceptors to the two OkHttp builders that LoginDomain configures, one for login calls
 * and one without login.
 */
package com.heytap.login.webservice

import android.app.Application

import okhttp3.OkHttpClient

abstract class UniformLoginDomain(
    clz: Class<*>, mode: Int, secure: Boolean,
    private val appContext: Application,
    private val ignoreCertificate : Boolean = false
) : LoginDomain(clz, mode, secure) {
    /**
     * SessionLoginInterceptor goes first, so the session query is already on the URL before
     * DeviceIdentifyInterceptor and any superclass interceptors run.
     */
    override fun initLoginOkhttp(builder: OkHttpClient.Builder) {
        builder.addInterceptor(SessionLoginInterceptor())
        builder.addInterceptor(DeviceIdentifyInterceptor(appContext))
        super.initLoginOkhttp(builder)
    }

    override fun initWithoutLoginOkhttp(builder: OkHttpClient.Builder) {
        builder.addInterceptor(DeviceIdentifyInterceptor(appContext))
        super.initWithoutLoginOkhttp(builder)
    }
}
