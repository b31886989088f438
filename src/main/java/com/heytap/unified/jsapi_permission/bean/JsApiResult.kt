package com.heytap.unified.jsapi_permission.bean

import androidx.annotation.Keep

/**
 * The JS APIs a host may call, each with its expiry.
 */
@Keep
data class JsApiResult(
    val jsApiInfos: List<JsApiInfo> = emptyList()
)

/**
 * One permitted API ("category.name") and its expiry in epoch seconds.
 */
@Keep
data class JsApiInfo(
    val api: String = "",
    val expiretime: Long = 0L
) {
    /**
     * True when the permission has expired.
     */
    fun checkExpired(): Boolean = System.currentTimeMillis() / 1000 >= expiretime
}
