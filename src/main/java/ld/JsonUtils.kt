package ld

import org.json.JSONObject

/**
 * Reads fields of a parsed JSON object; a missing or null field reads as 0 or "".
 */
object JsonUtils {

    @JvmStatic
    fun getInt(json: JSONObject, key: String): Int = json.optInt(key, 0)

    @JvmStatic
    fun getString(json: JSONObject, key: String): String =
        if (json.isNull(key)) "" else json.optString(key, "")
}
