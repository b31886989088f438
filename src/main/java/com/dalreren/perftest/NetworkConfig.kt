/*
 * Customizes the OkHttpClient built by AppLoginDomain. After the base setup, an optional static
 * listener may adjust the builder. Session and common-parameter interceptors are then added,
 * followed by whatever InterceptorInstaller installs. OkHttp runs interceptors in the order they
 * were added.
 */
package com.dalreren.perftest

import android.app.Application

import okhttp3.OkHttpClient

class NetworkConfig(clz: Class<*>, env: Int, useTestEnv: Boolean, private val appContext: Application, private val enableRetry: Boolean = false, private val enableLog:Boolean = false) : AppLoginDomain(clz, env, useTestEnv, appContext,enableLog) {

    override fun configureClient(builder: OkHttpClient.Builder) {
        super.configureClient(builder)
        // The listener is skipped when none has been set; it must be set before the client is
        // configured to take effect.
        sListener?.onConfigure(builder)
        builder.addInterceptor(SessionInterceptor())
        // 请求头、公参
        builder.addInterceptor(CommonParamsInterceptor(enableRetry))
        InterceptorInstaller.install(builder, appContext)
    }


    companion object {

        /**
         * Static, so one listener is shared by every NetworkConfig instance.
         */
        private var sListener: ClientBuilderListener? = null

        fun getListener(): ClientBuilderListener? {
            return sListener
        }
        // listener保存在静态变量中，配置OkHttpClient时使用
        fun setListener(listener: ClientBuilderListener?) {
            sListener = listener
        }

    }

}
