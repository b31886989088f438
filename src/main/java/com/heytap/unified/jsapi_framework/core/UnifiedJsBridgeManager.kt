package com.heytap.unified.jsapi_framework.core

import com.dalreren.perftest.DebugInfo
import com.dalreren.perftest.UnifiedJsBridgeConfig
import com.dalreren.perftest.WebViewProxy
import java.util.WeakHashMap

/**
 * Holds the JS API framework's settings and the bridge of every web view that has one, so that a
 * broadcast sent by one page reaches the pages that registered for it.
 */
object UnifiedJsBridgeManager {

    @Volatile
    private var config: UnifiedJsBridgeConfig? = null

    private val bridges = WeakHashMap<WebViewProxy, UnifiedJsBridge>()

    val instance: UnifiedJsBridgeManager
        get() = this

    @JvmStatic
    fun initialize(config: UnifiedJsBridgeConfig) {
        this.config = config
    }

    fun getConfig(): UnifiedJsBridgeConfig? = config

    fun attach(webView: WebViewProxy, bridge: UnifiedJsBridge) {
        synchronized(bridges) {
            bridges[webView] = bridge
        }
    }

    fun detach(webView: WebViewProxy) {
        synchronized(bridges) {
            bridges.remove(webView)
        }
    }

    fun broadcast(broadcastName: String, broadcastParam: String) {
        val targets = synchronized(bridges) { bridges.values.toList() }
        for (bridge in targets) {
            bridge.dispatchBroadcast(broadcastName, broadcastParam)
        }
    }

    /**
     * Call frequencies are counted in debug builds only.
     */
    fun isFrequencyCheckEnabled(): Boolean = config?.debug == true

    fun debugInfo(): DebugInfo = config?.debugInfo ?: DebugInfo()
}
