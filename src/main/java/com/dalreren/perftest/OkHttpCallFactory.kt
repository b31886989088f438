package com.dalreren.perftest

import android.content.Context
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client the player library loads media through: the global interceptors see
 * each call once, the network interceptors each request sent to the network.
 */
object OkHttpCallFactory {
    fun create(
        context: Context?,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>
    ): Call.Factory {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        return builder.build()
    }
}
