/*
 * Persists JS API permission data as strings in the private preferences file pref_jsapi_config.
 * Each host gets one entry under a prefixed key, and there is a single white-list entry. Missing
 * entries read back as an empty string.
 */
package com.heytap.unified.jsapi_permission.db.sp

import android.content.Context
import com.dalreren.perftest.ConfigProvider

/**
 * Fetches the preferences again on every call, so the provider's context must already be set or
 * the !! throws.
 */
private val UnifiedJsApiSPManagerPref = { ConfigProvider.instance.context!!.getSharedPreferences(
    "pref_jsapi_config",
    Context.MODE_PRIVATE
) }

/**
 * Keeps the permission answers per host and the white list in the JS API preferences.
 */
object UnifiedJsApiSPManager {
    private const val KEY_WHITE_LIST = "jsapi_white_list"
    private const val KEY_JS_API_PREFIX = "jsapi_data_"

    fun saveJsApiData(host: String, data: String) {
        UnifiedJsApiSPManagerPref().edit().putString(KEY_JS_API_PREFIX + host, data).apply()
    }

    fun getJsApiData(host: String): String =
        UnifiedJsApiSPManagerPref().getString(KEY_JS_API_PREFIX + host, "") ?: ""

    fun saveWhiteList(whiteList: String) {
        UnifiedJsApiSPManagerPref().edit().putString(KEY_WHITE_LIST, whiteList).apply()
    }

    fun getWhiteList(): String = UnifiedJsApiSPManagerPref().getString(KEY_WHITE_LIST, "") ?: ""
}
