/*
 * Static entry points for signing and sending requests, all delegating to the shared
 * SignGlobals.mRequestApi. init must run first to create the SignedRequestClient. init writes that
 * field under SignGlobals.lock, but the other calls read it without the lock. Each request call
 * first merges the app secret with the caller's headers in buildHeaders.
 */
package com.dalreren.perftest

import android.content.Context

object SignHelper {
    const val HEADER_SERVICE_ID = "msp-serviceId"
    const val HEADER_SERVICE_NUM = "msp-serviceNum"
    const val KEY_APP_SECRET = "appSecrete"

    @JvmStatic
    fun signBodyHeaders(
        appSecrete: String,
        headers: Map<String, String>?,
        body: ByteArray
    ): Map<String, String> {
        // Returns the header map the client builds from the merged headers and the body.
        return SignGlobals.mRequestApi.signHeaders(buildHeaders(appSecrete, headers), body)
    }

    @JvmStatic
    fun setLogEnabled(open: Boolean) {
        DebugSwitch.enabled = open
    }

    @Deprecated("use createSignHeaders(appSecrete, headers, params) instead")
    @JvmStatic
    fun signParamsRequest(
        appSecrete: String,
        headers: Map<String, String>?,
        params: Map<String, Any?>
    ): SignResult {
        return SignGlobals.mRequestApi.signJsonParams(buildHeaders(appSecrete, headers), params)
    }

    @Deprecated(
        message = "Use auth(url, appSecrete, headers, body, callBack) instead",
        level = DeprecationLevel.WARNING
    )
    @JvmStatic
    fun authWithParams(
        url: String,
        appSecrete: String,
        headers: Map<String, String>?,
        params: Map<String, Any?>,
        callBack: Callback3<String>
    ) {
        SignGlobals.mRequestApi.postJson(url, buildHeaders(appSecrete, headers), params, callBack)
    }

    @JvmStatic
    fun auth2(
        url: String,
        appSecrete: String,
        headers: Map<String, String>?,
        body: ByteArray,
        callBack: Callback3<ByteArray?>
    ) {
        SignGlobals.mRequestApi.postBytes(url, buildHeaders(appSecrete, headers), body, callBack)
    }

    @JvmStatic
    fun init(context: Context) {
        synchronized(SignGlobals.lock) {
            SignGlobals.mRequestApi = SignedRequestClient(context)
        }
    }

    /**
     * The secret is put under appSecrete first and the caller's headers are added after it. A
     * caller header with the same key therefore replaces the secret, and null headers give a map
     * holding only the secret.
     */
    private fun buildHeaders(appSecrete: String, headers: Map<String, String>?): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put(KEY_APP_SECRET, appSecrete)
            headers?.let { putAll(it) }
        }
    }
}
