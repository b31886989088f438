package com.dalreren.perftest

/**
 * Callers may leave out originUrl, in which case an empty string is passed.
 */
interface JsapiPermissionCallback {
    /**
     * @param granted 是否已授权
     * @param originUrl 请求发起时的原始 URL，供回调结果带回 url 字段
     */
    fun onJsapiPermissionResult(granted: Boolean, originUrl: String = "")
}
