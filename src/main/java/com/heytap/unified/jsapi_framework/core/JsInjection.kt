/*
 * Collects the objects to expose to one web view and hands them to a BridgeInjector when inject()
 * is called. Objects added after inject() are not part of that call, and an object equal to one
 * already held is skipped. release() detaches the view through the bridge manager singleton, not
 * through the injector.
 */
package com.heytap.unified.jsapi_framework.core

import com.dalreren.perftest.WebViewProxy
import java.util.ArrayList

class JsInjection(private val webView: WebViewProxy) {

    private val jsObjects: ArrayList<Any> = ArrayList()

    private val bridge: BridgeInjector
    fun getBridge(): BridgeInjector {
        return bridge
    }

    fun getWebView(): WebViewProxy {
        return webView
    }

    fun addObjects(vararg objects: Any) {
        for (obj in objects) {
            if (!jsObjects.contains(obj)) {
                jsObjects.add(obj)
            }
        }
    }

    fun release() {
        UnifiedJsBridgeManager.instance.detach(webView)
    }

    fun inject() {
        bridge.attach(webView, jsObjects)
    }

    init {
        bridge = BridgeInjector()
    }
}
