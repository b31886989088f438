/*
 * Adapts a WebView to BaseJsApiProxy, holding it only weakly, so every call silently does nothing
 * once the view has been collected. Script evaluation is posted to the view's message queue, and
 * URL lookups go through WebViewHelper.getUrlSync, which may be called from any thread.
 */
package com.heytap.mid_kit.common.jsapi

import android.annotation.SuppressLint
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

class JsApiProxy(webView: WebView) : BaseJsApiProxy() {

    companion object {
        const val TAG = "JsApiProxy"
    }

    /**
     * A weak reference keeps this proxy from holding the WebView alive, so each accessor rereads
     * the reference instead of caching the view.
     */
    private val mWebViewRef: WeakReference<WebView> = WeakReference(webView)

    private val webView: WebView?
        get() = mWebViewRef.get()

    override val containerView: View?
        get() = webView

    override fun getUrl(): String =
        webView?.let { WebViewHelper.getUrlSync(it) } ?: ""

    override fun evaluateJavascript(s: String) {
        // The view is read again inside the posted block because it may be collected between
        // posting and running.
        webView?.post { webView?.evaluateJavascript(s, null) }
    }

    override fun evaluateJavascript(s: String, callback: ValueCallback<String>) {
        webView?.post { webView?.evaluateJavascript(s, callback) }
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun reload() {
        webView?.reload()
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(o: Any, interfaceName: String) {
        webView?.addJavascriptInterface(o, interfaceName)
    }

    override fun removeJavascriptInterface(obj: String) {
        webView?.removeJavascriptInterface(obj)
    }

}
