/*
 * Reads query parameters from URL strings with Android Uri and turns parse errors, opaque URIs and
 * missing values into an empty string.
 */
package com.dalreren.perftest

import android.net.Uri
import android.text.TextUtils

object UrlUtils2 {

    private const val TAG = "UrlUtils"

    /**
     * 根据URL获取name对应的value，获取不到时返回空字符串
     */
    @JvmStatic
    fun getQueryParam(url: String?, name: String): String {
        var ret = ""
        try {
            val uri = Uri.parse(url)
            // Opaque URIs such as mailto: have no query, and getQueryParameter throws on them, so
            // they are skipped.
            if (uri.isHierarchical) {
                ret = uri.getQueryParameter(name) ?: ""
            }
        } catch (e: Exception) {
            Logger3.log(TAG, "Url illegal url:%s", url)
        }
        return if (TextUtils.isEmpty(ret)) "" else ret
    }

    /**
     * 是否隐藏顶栏
     */
    fun shouldHideTopbar(url: String?): Boolean {
        var result = false
        if (url != null) {
            val hideTopbar = getQueryParam(url, "hideTopbar")
            val backResponse = getQueryParam(url, "backResponse")
            // Only the exact value "1" counts, so hideTopbar=true returns false.
            if ("1" == hideTopbar || "1" == backResponse) {
                result = true
            }
        }
        return result
    }
}
