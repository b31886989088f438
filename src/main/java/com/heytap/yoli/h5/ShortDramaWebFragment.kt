/*
 * Hosts one SafetyWebView in a fragment and keeps it across view recreation. loadUrl stores the
 * url and loads it at once if the web view already exists. onCreateView inflates a new container
 * and builds or reuses the web view inside it. It loads the stored url only when the web view is
 * newly built.
 */
package com.heytap.yoli.h5

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.yoli.component.h5.SafetyWebView
import com.dalreren.perftest.StringUtils2
import com.dalreren.perftest.WebUrlUtils

class ShortDramaWebFragment : Fragment() {

    private var webView: SafetyWebView? = null
    private var container: ViewGroup? = null
    private var url: String? = null
    private var jsApiProxy: JsApiProxy? = null

    /**
     * An existing web view is reused, but its clients, settings and JsApiProxy are reset on each
     * call. It is removed from its old parent first, because a view can have only one parent. The
     * -1 sizes mean MATCH_PARENT.
     */
    private fun initWebView() {
        if (webView == null) {
            webView = context?.let { SafetyWebView(it) }
        }
        webView?.apply {
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            jsApiProxy = JsApiProxy(this)
        }
        val settings = webView?.settings
        configureSettings(settings)
        container?.removeAllViews()
        (webView?.parent as? ViewGroup)?.removeView(webView)
        container?.addView(webView, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * JavaScript and DOM storage are on and file access is off. Cookies are accepted, third-party
     * ones too for this web view, and mixed content runs in compatibility mode.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(webSettings: WebSettings?) {
        webSettings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webSettings?.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Blank urls are ignored and the stored url is kept. Before the view exists only the url is
     * stored; it loads once the web view is built.
     */
    fun loadUrl(url: String) {
        if (!StringUtils2.hasText(url)) {
            return
        }
        this.url = url
        webView?.run { WebUrlUtils.loadUrl(this, url) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.container = inflater.inflate(
            R.layout.main_short_fragment_drama, container, false
        ) as ViewGroup?
        val isNewWebView = webView == null
        this.container?.run { initWebView() }
        if (isNewWebView) url?.let { u -> webView?.run { WebUrlUtils.loadUrl(this, u) } }
        return this.container
    }

    companion object {
        private val TAG = ShortDramaWebFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

}
