/*
 * Lets a web page start Alipay authorization through openAuth under the Alipay JavaScript name.
 * The JSON result goes back to the page by loading a javascript: URL that calls
 * Alipay.onOpenAuthEnd.
 */
package com.dalreren.perftest

import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONObject
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi

import java.util.Locale

class JsApiAlipay(mJsApiProxy: BaseJsApiProxy): JsApiBase(mJsApiProxy) {

    companion object {
        const val NAME = "Alipay"
    }

    override fun getJsName(): String {
        return NAME
    }

    @JavascriptInterface
    @UnifiedJsApi(category = NAME, name = "openAuth")
    fun openAuth() {
        val authHelper: AlipayAuthHelper.Companion = AlipayAuthHelper
        // If the context is not an ActivityTracker or there is no top activity, the call does
        // nothing and the page never receives onOpenAuthEnd.
        val topActivity = (ConfigProvider.getInstance().getContext() as? ActivityTracker)?.getTopFragmentActivity()
        topActivity?.let {
            authHelper.openAuth(it, authCallback)
        }
    }

    private val authCallback: AlipayAuthHelper.AuthCallback = object : AlipayAuthHelper.AuthCallback {
        override fun onAuthResult(result: JSONObject) {
            // The script is built and loaded on the main thread; a result of {"a":1} yields
            // javascript:Alipay.onOpenAuthEnd({"a":1}).
            AppExecutors.runOnMainThread {
                val jsCallBack = String.format(
                    Locale.CHINA,
                    "javascript:%s.onOpenAuthEnd(%s)",
                    getJsName(),
                    result.toString()
                )
                mJsApiProxy.loadUrl(jsCallBack)
            }
        }
    }
}
