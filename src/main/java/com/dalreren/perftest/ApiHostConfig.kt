/*
 * Assembles the API base URL once, when the object is first loaded, and returns that same string
 * on every call.
 */
package com.dalreren.perftest

/**
 * Api 环境服务地址
 */
public object ApiHostConfig {

    private val BASE_URL = buildString {
        append("https://")
        append("api.")
        append(TextUtils2.decodeUtf8Bytes(AppEnvironment.getHostBytes()))
        append("service")
        append(".example")
    }

    public fun getBaseUrl(): String {
        return BASE_URL
    }
}
