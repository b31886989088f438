/*
 * Keeps at most two WebViews that have already started loading an H5 page, keyed by the URL
 * without its query, so a later page open can reuse one. preload takes a WebView from WebViewPool
 * using the app context, configures it, attaches a JsApiProxy and an H5Controller bridge, starts
 * the load and stores all three. obtainWebView removes a matching entry, tears down its bridge and
 * proxy, and returns its WebView, or a pool WebView on a miss. It then rebinds the WebView's
 * context to the caller's.
 */
package com.heytap.yoli.h5.preload

import android.content.Context
import android.content.MutableContextWrapper
import android.webkit.WebSettings

import com.heytap.config.business.h5.DomainWhiteListManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.mid_kit.common.view.EnhanceWebView
import com.heytap.yoli.h5.H5Controller
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ShortDramaWebConfigManager
import com.dalreren.perftest.WebViewPool

/**
 * H5 预渲染池，用于提前加载 H5 页面。
 */
object WebPreRenderPool {

    const val TAG = "WebPreRenderPool"
    /**
     * A third distinct preload evicts the oldest entry.
     */
    private const val MAX_CACHE_SIZE = 2

    class WebPreRenderEntry(
        var webView: EnhanceWebView? = null,
        var proxy: JsApiProxy? = null,
        var bridge: H5Controller? = null
    )

    interface WebPreRenderListener {
        fun onPreload(url: String)
        fun onUse(url: String?)
    }

    /**
     * onUse fires on every obtainWebView call, hit or miss; onPreload fires only after a load
     * actually starts.
     */
    var listener: WebPreRenderListener? = null

    /**
     * Insertion order makes keys.first() in preload the oldest entry.
     */
    private var preRenderCache = linkedMapOf<String, WebPreRenderEntry>()

    private fun createBridge(proxy: JsApiProxy?): H5Controller? {
        return proxy?.let { jsApiProxy ->
            H5Controller(jsApiProxy, null).apply {
                attachInterfaces()
            }
        }
    }

    private fun stripQuery(url: String): String {
        val index = url.indexOf('?')
        return if (index == -1) {
            url
        } else {
            url.substring(0, index)
        }
    }

    private fun configureSettings(settings: WebSettings?, url: String): WebSettings? {
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            // The whitelist check uses the full URL, query included.
            if (DomainWhiteListManager.isInWhiteList(url)) {
                allowContentAccess = true
            }
        }
        return settings
    }

    /**
     * 获取预渲染好的 WebView；若不存在则即时创建。
     */
    fun obtainWebView(context: Context, initUrl: String?): EnhanceWebView {
        listener?.onUse(initUrl)
        val cachedWebView = initUrl?.let {
            // Because the key has no query, a page preloaded with ?a=1 also serves a request with
            // ?b=2; removing the entry means each WebView is handed out only once.
            val entry = preRenderCache.remove(stripQuery(it))
            if (entry != null) {
                entry.bridge?.release()
                entry.proxy?.destroyProxy()
            }
            entry?.webView
        }
        // A miss or a null URL gives a pool WebView that has loaded nothing.
        val webView = cachedWebView ?: WebViewPool.obtainWebView(context)
        val contextWrapper = webView.context as? MutableContextWrapper
        // The base context can only be swapped if the WebView's context is a
        // MutableContextWrapper; any other context is left as it is.
        contextWrapper?.baseContext = context
        return webView
    }

    /**
     * 预加载指定 url；已缓存时不做处理。
     */
    fun preload(url: String) {
        // When disabled, nothing is cached and the listener is not called.
        if (!ShortDramaWebConfigManager.instance.isWebPreRenderEnable()) {
            return
        }
        val key = stripQuery(url)
        if (key.isEmpty()) {
            return
        }
        // An existing key keeps its entry and does not reload, even if the query differs.
        if (preRenderCache.containsKey(key)) {
            return
        }
        // 控制缓存大小，移除最老的一项
        if (preRenderCache.size >= MAX_CACHE_SIZE) {
            val eldest = preRenderCache.keys.first()
            // The evicted entry is dropped from the map and its bridge, proxy and WebView are
            // released.
            val evicted = preRenderCache.remove(eldest)
            evicted?.bridge?.release()
            evicted?.proxy?.destroyProxy()
            // The evicted WebView is destroyed, not returned to the pool.
            evicted?.webView?.destroy()
        }
        ShortDramaLogger.logDebug(TAG) {
            "preload start, url: $url"
        }
        // The app context is used because no screen exists yet; obtainWebView later points the
        // wrapper at the caller's context.
        val context = ContextListenerHub.getInstance().appContext

        val webView = WebViewPool.obtainWebView(context)

        val settings = webView.settings
        configureSettings(settings, url)

        val proxy = JsApiProxy(webView)
        val bridge = createBridge(proxy)

        // The full URL, query included, is loaded, though the entry is stored under the stripped
        // key.
        webView.loadUrl(url)

        preRenderCache[key] = WebPreRenderEntry(
            webView = webView,
            proxy = proxy,
            bridge = bridge
        )
        listener?.onPreload(url)
    }
}
