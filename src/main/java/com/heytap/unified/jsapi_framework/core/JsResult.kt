/*
 * Builds the JSON envelope string returned to JavaScript, with a code, a message and optional
 * data.
 */
package com.heytap.unified.jsapi_framework.core

import org.json.JSONObject

class JsResult {
    companion object {
        /**
         * Accepts only strings, JSONObject (flattened to its text) and boxed primitives. Anything
         * else, such as a JSONArray or a Map, throws, and buildResult turns that into an error
         * message.
         */
        private fun toSafeValue(`object`: Any): Any {
            return if (`object` is String) {
                `object`
            } else if (`object` is org.json.JSONObject) {
                `object`.toString()
            } else if (`object` is Float || `object` is Int || `object` is Boolean || `object` is Long || `object` is Double || `object` is Short || `object` is Byte || `object` is Char) {
                `object`
            } else {
                throw IllegalArgumentException("data type should be base type, the data type is" + `object`.javaClass)
            }
        }

        fun buildResult(code: Int, message: String="", data: Any?=null): String {
            val tag = TAG
            try {
                val result = JSONObject()
                result.put("code", code)
                result.put("message", message)
                if (data != null) {
                    // A JSONObject ends up as a string inside data. For example, buildResult(0,
                    // data = {"valid":true}) yields
                    // {"code":0,"message":"","data":"{\"valid\":true}"}.
                    val dataSecurily = toSafeValue(data)
                    result.put("data", dataSecurily)
                }
                return result.toString()
            } catch (e: Exception) {
                val msg = String.format("generate return string failed, error is: %s", e.message)
                UnifiedLogger.instance.error(tag, msg)
                // On failure the plain error text is returned, not a JSON envelope.
                return msg
            }
        }

        private const val TAG = "Utils"
    }
}
