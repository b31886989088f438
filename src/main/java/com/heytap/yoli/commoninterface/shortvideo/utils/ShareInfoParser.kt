package com.heytap.yoli.commoninterface.shortvideo.utils

import com.heytap.yoli.commoninterface.share.model.ShareInfo
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads a page's share config from a script result (evaluateJavascript's JSON text).
 */
object ShareInfoParser {

    /**
     * A JSON object, or a JSON string holding one, gives its share info; anything else (null,
     * another type, text that is no JSON) gives none.
     */
    @JvmStatic
    fun parse(value: String?): ShareInfo? {
        if (value.isNullOrEmpty()) return null
        return try {
            when (val parsed = JSONTokener(value).nextValue()) {
                is JSONObject -> ShareInfo(parsed)
                is String -> (JSONTokener(parsed).nextValue() as? JSONObject)?.let { ShareInfo(it) }
                else -> null
            }
        } catch (e: JSONException) {
            null
        }
    }
}
