package com.dalreren.perftest

import org.json.JSONException
import org.json.JSONObject

/**
 * The arguments of one JS API call, as the JSON object the page sent.
 */
class JsApiArguments @JvmOverloads constructor(private val json: JSONObject = JSONObject()) {

    /** The string under [key], or null when the page did not send it. */
    fun getString(key: String): String? = if (json.has(key) && !json.isNull(key)) json.optString(key) else null

    fun optString(key: String, defaultValue: String): String = json.optString(key, defaultValue)

    fun getStringOrDefault(key: String, defaultValue: String): String = getString(key) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = json.optBoolean(key, defaultValue)

    companion object {
        /** Arguments text that is no JSON object gives empty arguments. */
        @JvmStatic
        fun parse(text: String): JsApiArguments = try {
            JsApiArguments(JSONObject(text))
        } catch (e: JSONException) {
            JsApiArguments()
        }
    }
}
