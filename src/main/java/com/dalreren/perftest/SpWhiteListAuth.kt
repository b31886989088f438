/*
 * Logs the URL and defers to JsApiAuthManager's SP whitelist check. An empty URL short-circuits
 * with emptyUrl before any whitelist lookup.
 */
package com.dalreren.perftest

import android.text.TextUtils

class SpWhiteListAuth : RequestFactory {
    private val TAG = SpWhiteListAuth::class.java.simpleName

    override fun createRequest(url: String, fullApiName: String): ResultCode {
        if (TextUtils.isEmpty(url)) {
            Logger3.info(TAG, "[SPWhiteListAuth]url is null")
            return ResultCode.emptyUrl
        }
        Logger3.info(TAG, "[SPWhiteListAuth]url: $url")
        return JsApiAuthManager.checkSpWhiteList(url)
    }

    companion object {
        const val SEPARATOR: String = ","
    }
}
