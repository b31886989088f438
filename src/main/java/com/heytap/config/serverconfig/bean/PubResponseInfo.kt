/*
 * Generic server reply with status, version, error text, session and payload fields.
 */
package com.heytap.config.serverconfig.bean

import androidx.annotation.Keep

/**
 * 返回结果
 */
@Keep
data class PubResponseInfo<T>(
    val ret: Int,
    val version: String,
    val errmsg: String?,
    val data: T?,
    val result: T?,
    val feedssession: String?,
    val reqGap: Int,
    val terminatedReason: String? // 功能提前结束的原因信息
) {

    /**
     * Returns data, or result when data is null.
     */
    fun getValidData(): T? {
        return data ?: result
    }
}
