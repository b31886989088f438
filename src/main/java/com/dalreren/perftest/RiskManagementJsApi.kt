/*
 * Gives page JavaScript access to risk helpers under the RiskManagement name. encrypt hands the
 * input to SecKitUtils, and when its callback fires, replyWithBytes Base64-encodes the bytes and
 * calls the page function named by cbFun. getToken returns DevAttestHelper's token synchronously.
 */
package com.dalreren.perftest

import android.util.Base64
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONObject
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.melvalor.drama.risk.SecKitUtils

import java.util.Locale

class RiskManagementJsApi(mJsApiProxy: BaseJsApiProxy) :
    JsApiBase(mJsApiProxy) {
    @JavascriptInterface
    @UnifiedJsApi(category = NAME, name = "encrypt")
    fun encrypt(str: String, cbFun: String) {
        SecKitUtils.instance.encrypt(
            str,
            object : SecKitUtils.SignCallback {
                override fun onResult(bytes: ByteArray?) {
                    replyWithBytes(bytes, cbFun)
                }
            }
        )
    }

    @JavascriptInterface
    @UnifiedJsApi(category = NAME, name = "getToken")
    fun getToken(): String {
        return DevAttestHelper.resolveToken()
    }

    override fun getJsName(): String {
        return NAME
    }

    fun replyWithBytes(message: ByteArray?, cbFun: String) {
        val self = this
        // The encoding and the loadUrl call are posted to the main thread, whichever thread
        // onResult arrives on.
        AppExecutors.runOnMainThread {
            // Null bytes give a null base64, so result carries no encoded string.
            val base64 = message?.let {
                Base64.encodeToString(it, Base64.DEFAULT)
            }
            val response = JSONObject()
            response.put("result", base64)
            val script = String.format(
                Locale.CHINA,
                "javascript:%s[%s](%s)",
                self.getJsName(),
                escape(cbFun).replace("%", "\\u0025"),
                response.toString()
            )
            self.mJsApiProxy.loadUrl(script)
        }
    }

    companion object {
        private const val NAME: String = "RiskManagement"
    }
}
