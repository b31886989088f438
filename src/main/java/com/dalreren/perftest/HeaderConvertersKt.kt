/*
 * Converts between string maps and OkHttp Headers, and reads a RequestAttachInfo tag from a
 * Request.
 */
package com.dalreren.perftest

import com.heytap.common.bean.RequestAttachInfo
import okhttp3.Headers
import okhttp3.Request

/**
 * 将键值对转换为okhttp3的[Headers].
 */
fun Map<String, String>.toHeaders(): Headers {
    val headersBuilder = Headers.Builder()
    for (entry in entries) {
        headersBuilder.add(entry.key, entry.value)
    }
    return headersBuilder.build()
}

fun Headers.toMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    for (name in names()) {
        // Headers.get returns the last value for a name, so a header sent several times keeps only
        // one entry.
        val value = get(name)
        if (value != null) {
            map[name] = value
        }
    }
    return map
}

/**
 * 获取请求附属信息.
 */
val Request.attachInfo: RequestAttachInfo?
    get() = tag(RequestAttachInfo::class.java)
