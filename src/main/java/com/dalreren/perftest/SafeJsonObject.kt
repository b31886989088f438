/*
 * Wraps an org.json JSONObject so that reads by name return a default instead of throwing: 0, 0f,
 * 0.0, 0L or false for primitives, and null for strings, objects and arrays. Each getter first
 * checks isMissing and then reads the value. The numeric, boolean and array getters also catch
 * JSONException for values of the wrong type. Instances can only be made through parse, which
 * throws on bad input.
 */
package com.dalreren.perftest

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SafeJsonObject private constructor(private val jsonObject: JSONObject) {
    fun isMissing(name: String): Boolean {
        // isNull is true both for an absent name and for an explicit JSON null value, so both
        // count as missing.
        return jsonObject.isNull(name) || jsonObject.opt(name) == null
    }

    fun getInt(name: String): Int {
        var result = 0
        try {
            if (!isMissing(name)) {
                // org.json coerces numbers and numeric strings here, so "3.7" gives 3, and only
                // values that cannot be parsed fall back to 0.
                result = jsonObject.getInt(name)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    fun getFloat(name: String): Float {
        var result = 0f
        try {
            if (!isMissing(name)) {
                // Read as a double and narrowed to Float, so very large or precise numbers lose
                // precision.
                result = jsonObject.getDouble(name).toFloat()
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    fun getDouble(name: String): Double {
        var result = 0.0
        try {
            if (!isMissing(name)) {
                result = jsonObject.getDouble(name)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    fun getLong(name: String): Long {
        var result = 0L
        try {
            if (!isMissing(name)) {
                result = jsonObject.getLong(name)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    fun getBoolean(name: String): Boolean {
        var result = false
        try {
            if (!isMissing(name)) {
                result = jsonObject.getBoolean(name)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    fun getString(name: String): String? {
        return if (isMissing(name)) {
            null
        } else jsonObject.optString(
            name
        )
    }

    fun getJsonObject(name: String): JSONObject? {
        return if (isMissing(name)) {
            // optJSONObject gives null when the value is present but is not an object.
            null
        } else jsonObject.optJSONObject(name)
    }

    fun getJsonArray(name: String): JSONArray? {
        var result: JSONArray? = null
        try {
            if (!isMissing(name)) {
                result = jsonObject.getJSONArray(name)
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    override fun toString(): String {
        return jsonObject.toString()
    }

    companion object Factory {

        @Throws(JSONException::class)
        fun parse(jsonString: String): SafeJsonObject {
            return SafeJsonObject(JSONObject(jsonString))
        }
    }
}
