package com.dalreren.perftest

import okhttp3.OkHttpClient

/**
 * 配置 OkHttpClient 时回调，可追加拦截器、超时等设置
 */
interface ClientBuilderListener {
    fun onConfigure(builder: OkHttpClient.Builder)
}
