package com.dalreren.perftest

import android.content.Context
import okhttp3.OkHttpClient

/**
 * 安装公共拦截器：记录每个请求实际连接的 IP
 */
object InterceptorInstaller {

    @JvmStatic
    fun install(builder: OkHttpClient.Builder, context: Context) {
        builder.addNetworkInterceptor(OkHttpDnsInterceptor())
    }

    @JvmStatic
    fun configure(builder: OkHttpClient.Builder, context: Context) {
        install(builder, context)
    }
}
