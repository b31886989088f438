/*
 * Holds request parameter names, such as timestamp, sign and nonce, as compile-time constants.
 */
package com.dalreren.perftest

/**
 * @Description 请求参数名常量
 */
object RequestParamKeys {
    const val timestampKey = "timestamp"
    const val signKey = "sign"
    const val appKey = "app_key"
    const val nonceKey = "nonce"
    const val brandKey = "brand"
    const val ivKey = "iv"
    const val sdkVersionKey = "sdk_version"
    const val moduleIdKey = "module_id"
}
