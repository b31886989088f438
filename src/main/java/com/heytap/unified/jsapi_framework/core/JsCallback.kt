/*
 * Turns a result string into a JavaScript statement that names a stored callback id, and runs it
 * in a web view. The shape of the script depends on the configured environment. In "browser" the
 * id is used as a global function name and is called with the raw string quoted. Otherwise the id
 * and the parameter, converted to a JS literal, are passed to window.HeytapApi._callback. Failures
 * while formatting or evaluating are logged, not thrown.
 */
package com.heytap.unified.jsapi_framework.core

import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.WebViewProxy
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class JsCallback(private val callbackId: String) {

    private fun selectScriptFormat(): String {
        return if (ConfigProvider.instance.environment() == "browser") {
            DIRECT_SCRIPT
        } else {
            CALLBACK_SCRIPT
        }
    }

    /**
     * Parses param as JSON and writes it as a JS literal. Objects, arrays, numbers and booleans
     * keep their JSON text, and JSON null becomes null. Other parsed values, such as strings, are
     * quoted again.
     */
    private fun toJsValue(param: String): String {
        return try {
            when (val value = JSONTokener(param).nextValue()) {
                is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
                JSONObject.NULL -> "null"
                else -> JSONObject.quote(value.toString())
            }
        } catch (e: JSONException) {
            // Text that is not parseable JSON is passed as a quoted JS string instead.
            JSONObject.quote(param)
        }
    }

    fun evaluate(webView: WebViewProxy, param: String) {
        val script = selectScriptFormat()
        try {
            // The three arguments fill window.%s._callback(%s,%s). For id "cb1" and param
            // {"code":0} the result is javascript:window.HeytapApi._callback("cb1",{"code":0});
            val js = if (script == CALLBACK_SCRIPT) {
                java.lang.String.format(
                    Locale.US,
                    script,
                    "HeytapApi",
                    JSONObject.quote(callbackId),
                    toJsValue(param)
                )
            } else {
                // The direct form always quotes param, so the page receives the raw text rather
                // than a parsed value.
                java.lang.String.format(
                    Locale.US,
                    script,
                    JSONObject.quote(callbackId),
                    JSONObject.quote(param)
                )
            }
            webView.evaluateJavascript(js)
            UnifiedLogger.instance.debug(
                CALLBACK_TAG,
                "UnifiedJsCallback call success, evaluateJavascript: %s", js
            )
        } catch (e: java.lang.Exception) {
            // If formatting or evaluateJavascript throws, the callback is dropped and only this
            // log remains.
            UnifiedLogger.instance.error(
                CALLBACK_TAG, "UnifiedJsCallback call failed, error msg: %s", e.message
            )
        }
    }

    companion object {
        private const val CALLBACK_TAG = "UnifiedJsCallback"
        private const val CALLBACK_SCRIPT = "javascript:window.%s._callback(%s,%s);"
        private const val DIRECT_SCRIPT = "javascript:window[%s](%s)"
    }
}
