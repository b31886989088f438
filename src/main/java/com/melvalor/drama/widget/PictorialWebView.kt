/*
 * Wraps the platform WebView for hosting web pages. Construction fixes scrolling, web settings,
 * theme and cookie policy, then installs its own page and chrome clients; these log each event and
 * forward it to one optional PageEvents listener. The listener, set through setOnLoadListener,
 * decides URL overrides and SSL errors; without one the defaults apply and SSL errors are
 * cancelled. Loaded URLs are tracked so getUrl reports the last http(s) address seen rather than
 * the engine's own URL. Loads are dropped once destroy has run, and network images stay blocked
 * until a page finishes.
 */
package com.melvalor.drama.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.heytap.browser.tools.util.AppUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.unified.jsapi_framework.core.JsInjection
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.dalreren.perftest.BaseWebChromeClient
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.WebViewProxy

import java.util.Locale

class PictorialWebView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(mContext, attrs, defStyleAttr), WebViewProxy {

    companion object {
        private const val TAG = "PictorialWebView"
        private const val SCHEME_HTTP = "http"

        /**
         * Used only as the callable that destroy submits to the IO scheduler.
         */
        private fun alwaysTrue(): Boolean = true

        /**
         * Runs the script through the platform two-argument evaluateJavascript. Callers reach it
         * through post, so it executes on the view's thread; only the script text is logged, at
         * verbose level.
         */
        private fun evaluateOnUiThread(view: PictorialWebView, js: String) {
            view.evaluateJavascript(js) { result ->
                logJsResult(js, result)
            }
        }

        private fun logJsResult(js: String, result: String?) {
            ShortDramaLogger.logVerbose(TAG) { "WebviewWrap evaluateJavascript:$js" }
        }
    }

    /**
     * Set by destroy and checked by both loadUrl overloads; once true, later loads are skipped
     * without any error.
     */
    private var isDestroyed = false
    private var webViewClient: WebViewClient? = null
    private var webChromeClient: WebChromeClient? = null
    private var onLoadListener: PageEvents? = null
    /**
     * Records every URL passed to the one-argument loadUrl, whatever its scheme.
     */
    private var lastUrl: String? = null
    /**
     * The last URL starting with "http" (https included) from loadUrl or onPageFinished; getUrl
     * returns it.
     */
    private var currentUrl: String? = null
    private lateinit var jsBridge: JsInjection

    /**
     * Order matters: applyWebSettings runs after syncWebSettings, so its values win where both set
     * the same option. For example, JavaScript opening windows ends up disabled. Both clients
     * exist before the JS bridge is created.
     */
    init {
        configureScrollBars()
        syncWebSettings(mContext)
        H5ThemeHelper.initTheme(this, true)
        applyWebSettings()
        setupClients()
        initHook()
        jsBridge = JsInjection(this)
    }

    private fun configureScrollBars() {
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    private fun setupClients() {
        // The fields are still null during construction, so each client is built here once; the
        // null checks keep a repeated call from replacing them.
        if (webViewClient == null) {
            webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView, url: String?) {
                    ShortDramaLogger.logDebug(TAG) { "[onLoadResource] url: $url" }
                    super.onLoadResource(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    ShortDramaLogger.logDebug(TAG) { "[onPageFinished] url: $url" }
                    // Only http and https pages update currentUrl; a finished about:blank leaves
                    // it unchanged.
                    if (url.startsWith(SCHEME_HTTP)) {
                        currentUrl = url
                    }
                    onLoadListener?.onPageFinished2(view, url)
                    // Lifts the image block set in applyWebSettings, so network images start
                    // loading only after a page has finished.
                    settings.blockNetworkImage = false
                }

                override fun onPageCommitVisible(view: WebView, url: String?) {
                    onLoadListener?.onPageVisible(view)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    ShortDramaLogger.logDebug(TAG) { "[onPageStarted] $url" }
                    onLoadListener?.onPageStarted2(view)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    ShortDramaLogger.logDebug(TAG) { "[onReceivedError] $errorCode:$failingUrl--$description" }
                    onLoadListener?.onReceivedError2(view, errorCode, description, failingUrl)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
                    ShortDramaLogger.logInfoMsg(TAG, "onReceivedSslError:  SslError url:$error")
                    // onReceivedSslError2 returns Unit, so the elvis branch runs only when no
                    // listener is set, and the handler is then cancelled. The interface's default
                    // body also cancels, so the load proceeds only if a listener overrides it.
                    onLoadListener?.onReceivedSslError2(view, handler, error) ?: handler?.cancel()
                }

                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                    ShortDramaLogger.logInfoMsg(TAG, "shouldInterceptRequest.  url: ${request.url}")
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    ShortDramaLogger.logDebug(TAG) { "[shouldOverrideUrlLoading] 22 url: ${request.url}" }
                    // A listener's answer is final; only when no listener is set does the platform
                    // default decide.
                    return onLoadListener?.shouldOverrideUrl(view, request.url.toString()) ?: super.shouldOverrideUrlLoading(view, request)
                }

                // Returning true reports the renderer loss as handled, so the app process is not
                // terminated along with it.
                override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                    return true
                }
            }
        }

        if (webChromeClient == null) {
            webChromeClient = object : BaseWebChromeClient() {
                override fun onHideCustomView() {
                    ShortDramaLogger.logDebug(TAG) { "onHideCustomView" }
                    // The view is set visible both when a custom view is shown and when it is
                    // hidden; displaying the custom view itself is left to the listener.
                    this@PictorialWebView.setVisibility(View.VISIBLE)
                    onLoadListener?.onCustomViewHidden()
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    ShortDramaLogger.logDebug(TAG) { "onPermissionRequest request = $request" }
                    super.onPermissionRequest(request)
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    onLoadListener?.onProgressChanged2(view, newProgress)
                }

                override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                    ShortDramaLogger.logDebug(TAG) { "onShowCustomView" }
                    this@PictorialWebView.setVisibility(View.VISIBLE)
                    onLoadListener?.onCustomViewShown(view, callback)
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                    // Every geolocation prompt is denied and the answer is not retained, so the
                    // same origin is asked again next time.
                    callback.invoke(origin, false, false)
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    onLoadListener?.onReceivedTitle2(view, title)
                }
            }
        }

        // Registered through super so the clients reach the platform WebView directly.
        super.setWebChromeClient(webChromeClient)
        webViewClient?.let { super.setWebViewClient(it) }
    }

    private fun syncWebSettings(context: Context) {
        val ws = getSettings()
        ws.setAllowContentAccess(false)
        // Remote debugging of page content is enabled only for debug builds or test versions.
        if (BuildConfigReader.isDebug || AppUtils.isTestVersion(context)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        ws.setDefaultFontSize(16)
        ws.setDefaultFixedFontSize(13)
        ws.setNeedInitialFocus(false)
        ws.setSupportMultipleWindows(false)
        ws.setDatabaseEnabled(true)
        // DOM storage stays off only for the Uyghur locale on Android 10
        ws.setDomStorageEnabled(!"ug".equals(Locale.getDefault().language, ignoreCase = true) || Build.VERSION.SDK_INT != Build.VERSION_CODES.Q)
        ws.setJavaScriptCanOpenWindowsAutomatically(true)
        ws.setTextZoom(100)
        // getDir with mode 0 creates or opens an app-private directory, so the databases stay
        // inside the app's storage.
        ws.setDatabasePath(context.getDir("databases", 0).path)
        ws.setGeolocationDatabasePath(context.getDir("geolocation", 0).path)
        ws.setAllowUniversalAccessFromFileURLs(false)
        ws.setAllowFileAccessFromFileURLs(false)
        ws.setAllowFileAccess(false)
        ShortDramaLogger.logDebug(TAG) { "ua  =" + ws.getUserAgentString() }
        val ck = CookieManager.getInstance()
        // Third-party cookies are accepted only for this WebView instance, while accepting cookies
        // in general affects the shared CookieManager.
        ck.setAcceptThirdPartyCookies(this, true)
        ck.setAcceptCookie(true)
    }

    private fun applyWebSettings() {
        val ws = settings
        ws.setAllowContentAccess(false)
        ws.setGeolocationEnabled(true)
        ws.setJavaScriptEnabled(true)
        ws.setLightTouchEnabled(false)
        ws.setDefaultTextEncodingName("UTF-8")
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM)
        ws.setPluginState(WebSettings.PluginState.ON)
        ws.setTextZoom(100)
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        ws.setJavaScriptCanOpenWindowsAutomatically(false)
        ws.setLoadsImagesAutomatically(true)
        // Kept true until onPageFinished clears it, so images are not fetched during the first
        // page load.
        ws.setBlockNetworkImage(true)
        ws.setLoadWithOverviewMode(true)
        ws.setSavePassword(true)
        ws.setSaveFormData(true)
        ws.setUseWideViewPort(true)
        ws.setMediaPlaybackRequiresUserGesture(false)
        // Pages loaded over https may not pull any http subresources.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        setBackgroundColor(getResources().getColor(R.color.caller_webview_background_color))
    }

    override fun destroy() {
        super.destroy()
        // Set after super.destroy; from then on both loadUrl overloads do nothing.
        isDestroyed = true
        Observable3.fromCallable { alwaysTrue() }
            .subscribeOn(IoThreadScheduler.instance())
            .subscribe()
    }

    fun release() {
        // Releases the JS bridge separately from destroy; any exception is logged and swallowed,
        // so release never throws.
        try {
            jsBridge.release()
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(TAG, "release:${e.message}")
        }
    }

    override fun loadUrl(url: String) {
        lastUrl = url
        if (url.startsWith(SCHEME_HTTP)) {
            currentUrl = url
        }
        if (!isDestroyed) {
            super.loadUrl(url)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        ShortDramaLogger.logDebug(TAG) { "super_onScrollChanged l=$l, t=$t, oldl=$oldl, oldt=$oldt" }
    }

    /**
     * Unlike the one-argument overload, this one updates neither lastUrl nor currentUrl.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        if (!isDestroyed) {
            super.loadUrl(url, additionalHttpHeaders)
        }
    }

    /**
     * The parameter holds a script, not a URL. Posting defers it to the UI thread, so callers on
     * any thread can use this method.
     */
    override fun evaluateJavascript(url: String) {
        post { evaluateOnUiThread(this, url) }
    }

    /**
     * Returns an empty string until some http(s) URL has been loaded or finished.
     */
    override fun getUrl(): String = currentUrl ?: ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Replaces any earlier listener; passing null restores the default behaviour in every client
     * callback.
     */
    fun setOnLoadListener(listener: PageEvents?) {
        onLoadListener = listener
    }

    private fun initHook() {}

    /**
     * Three methods have default bodies: onPageStarted2 and onPageVisible do nothing, and
     * onReceivedSslError2 cancels the handler. Implementers must supply the other six.
     */
    interface PageEvents {
        fun onPageStarted2(view: WebView?) {}
        fun onPageFinished2(view: WebView?, url: String?)
        fun shouldOverrideUrl(view: WebView?, url: String?): Boolean
        fun onReceivedError2(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
        fun onReceivedSslError2(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
        fun onProgressChanged2(view: WebView?, newProgress: Int)
        fun onReceivedTitle2(view: WebView?, title: String?)
        fun onCustomViewShown(view: View?, callback: WebChromeClient.CustomViewCallback?)
        fun onCustomViewHidden()
        fun onPageVisible(view: WebView?) {}
    }
}
