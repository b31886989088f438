package com.heytap.unified.jsapi_permission.bean

import androidx.annotation.Keep

/**
 * The permission server's answer: code 0 is success, msg explains any other code.
 */
@Keep
data class NetWorkResponse<T>(
    val code: Int = -1,
    val msg: String? = null,
    val data: T? = null
)

/**
 * The static file list's answer: ret 0 is success.
 */
@Keep
data class NetWorkResponse2<T>(
    val ret: Int = -1,
    val msg: String? = null,
    val result: T? = null
)
