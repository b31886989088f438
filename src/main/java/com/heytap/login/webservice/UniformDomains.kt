/*
 * Declares base URLs for a service Domain and configures its OkHttp client. Two nested marker
 * classes carry annotations listing addresses per environment, both with an RxJava2 call adapter
 * and the O_Pb converter. initOkhttp adds interceptors in a fixed order and sets the timeouts.
 */
package com.heytap.login.webservice

import android.app.Application

import com.heytap.login.LoginManager
import com.heytap.login.webservice.interceptor.WebLogInterceptor
import com.heytap.struct.webservice.BaseUrl
import com.heytap.struct.webservice.CallAdapter
import com.heytap.struct.webservice.ConvertFactory
import com.heytap.struct.webservice.Domain

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

open class UniformDomains(
    clz: Class<*>, mode: Int, secure: Boolean,
    private val appContext: Application,
    private val ignoreCertificate : Boolean = false
) : Domain(clz, mode, secure) {

    companion object {
        const val TAG = "LoginSDK.UniformDomains"

        /**
         * 20000 ms, that is 20 seconds, used separately for the connect, read and write timeouts.
         */
        private const val DEFAULT_MILLISECONDS: Long = 20000
    }

    @BaseUrl(
        value = [
            "https://service.example/",
            "http://service.example/"
        ],
        pre_rls = [
            "https://service.example/",
            "http://service.example/"
        ],
        test = ["http://test.service.example/", "http://test.service.example/"],
        dev = ["http://dev.service.example/", "http://dev.service.example/"]
    )
    @CallAdapter(value = CallAdapter.CallAdapterType.RxJava2)
    @ConvertFactory(value = ConvertFactory.DataType.O_Pb)
    class MainURL

    /**
     * TestURL sets only value and test, and both point at the staging host.
     */
    @BaseUrl(
        value = [
            "http://staging.service.example/",
            "http://staging.service.example/"
        ],
        test = ["http://staging.service.example/", "http://staging.service.example/"]
    )
    @CallAdapter(value = CallAdapter.CallAdapterType.RxJava2)
    @ConvertFactory(value = ConvertFactory.DataType.O_Pb)
    class TestURL


    /**
     * OkHttp runs application interceptors in the order they are added: DeviceIdentifyInterceptor
     * first, then any configured interceptors, and WebLogInterceptor last, so it sees every
     * earlier change to the request.
     */
    override fun initOkhttp(builder: OkHttpClient.Builder) {
        builder.addInterceptor(DeviceIdentifyInterceptor(appContext))
        // If LoginManager is not initialized, the configured interceptors are skipped but the
        // client is still built; a null interceptors list adds nothing.
        if (LoginManager.manager.checkInitialized("UniformDomains.initOkhttp")) {
            LoginManager.manager.config.interceptors?.forEach {
                builder.addInterceptor(it)
            }
        } else {
            //未初始化不影响
        }
        builder.addInterceptor(WebLogInterceptor(true))
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }
}
