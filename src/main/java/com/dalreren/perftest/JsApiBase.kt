/*
 * Base for a JavaScript API object that registers itself on the proxy under jsName and as an API
 * when bound, recording the state in hasBindWebView; unbinding removes only the JavaScript
 * interface.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import kotlin.jvm.JvmField

abstract class JsApiBase(@JvmField val mJsApiProxy: BaseJsApiProxy): WebViewBinder {

    var hasBindWebView: Boolean = false

    override fun unbindWebView() {
        mJsApiProxy.removeJavascriptInterface(jsName)
        hasBindWebView = false
    }

    @SuppressLint("JavascriptInterface")
    override fun bindWebView() {
        mJsApiProxy.addJavascriptInterface(this, jsName)
        mJsApiProxy.addApi(this)
        hasBindWebView = true
    }

    fun hasBindWebView(): Boolean {
        return this.hasBindWebView
    }

    /**
     * Empty hooks that subclasses may override.
     */
    open fun onPause() {

    }

    open fun onDestroy() {

    }
}
