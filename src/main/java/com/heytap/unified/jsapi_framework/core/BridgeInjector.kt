package com.heytap.unified.jsapi_framework.core

import com.dalreren.perftest.ApiConfig
import com.dalreren.perftest.WebViewProxy

/**
 * Puts a UnifiedJsBridge carrying the given JS API objects into a web view, under the name the
 * page calls (window.HeytapApi), and registers it with the manager for broadcasts.
 */
class BridgeInjector {

    fun attach(webView: WebViewProxy, jsObjects: List<Any>) {
        val bridge = UnifiedJsBridge()
        bridge.setWebView(webView)
        bridge.registerJsObjects(jsObjects)
        webView.addJavascriptInterface(bridge, ApiConfig.API_NAME)
        UnifiedJsBridgeManager.attach(webView, bridge)
    }
}
