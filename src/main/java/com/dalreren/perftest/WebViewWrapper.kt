/*
 * Adapts an Android WebView to WebViewInterface by forwarding each call. Force dark is set only
 * when FeatureFlags2 reports support. evaluateJavascript does nothing for a null script and only
 * signals completion.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.heytap.webview.extension.adapter.WebViewInterface

class WebViewWrapper(private val webView: WebView) : WebViewInterface {
    override fun setForceDarkAllowed(isFocus: Boolean) {
        if (FeatureFlags2.supportsForceDark()) {
            webView.setForceDarkAllowed(isFocus)
        }
    }

    /**
     * Suppresses the lint warning for adding a JavaScript interface.
     */
    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        webView.addJavascriptInterface(obj, interfaceName)
    }

    override val context: Context
        get() = webView.context

    override fun setBackgroundColor(bgColor: Int) {
        webView.setBackgroundColor(bgColor)
    }

    override fun evaluateJavascript(script: String?, resultCallback: () -> Unit) {
        script?.let {
            // The script's result string is dropped; the callback only says evaluation finished.
            webView.evaluateJavascript(it) { result ->
                resultCallback.invoke()
            }
        }
    }
}
