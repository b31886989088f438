/*
 * Hosts a channel's H5 page in a WebView inside a fragment, with a loading view, a load timeout,
 * error pages and a JS bridge. Subclasses supply the views and the stats reporter, and
 * onCreateView wires the WebView to the clients and JS API once per fragment. Page events flow
 * from the WebView client and chrome client into shared flags (pendingLoad, loadSuccess,
 * loadFinished), which decide when the loading view hides and when stats are sent. Bus events
 * keyed by channelId reload the page, report time on screen or refresh it. Visibility changes
 * pause or resume the WebView and run the swipe scripts.
 */
package com.heytap.yoli.h5.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.coui.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.ad.utils.AdHelper
import com.heytap.common.utils.NetworkObserver
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.utils.UrlHandler
import com.heytap.yoli.h5.H5Controller
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface
import com.dalreren.perftest.BackClickUrlMatcher
import com.dalreren.perftest.BaseWebViewClient
import com.dalreren.perftest.BoolStateListener
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DefaultWebChromeClient
import com.dalreren.perftest.H5HostContract
import com.dalreren.perftest.HtmlDetailJsApi
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.LaunchTimeTracker
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.SslErrorDialogHelper
import com.dalreren.perftest.TimerCallback
import com.dalreren.perftest.navigate
import com.dalreren.perftest.UserAgentProvider
import com.dalreren.perftest.WebLoadErrorReporter
import com.dalreren.perftest.WebUrlUtils
import kotlin.jvm.JvmField

/**
 * Subclasses provide the WebView, loading view and animation, content root and stats reporter; the
 * rest of the page lifecycle is driven here.
 */
abstract class AbsH5ChannelFragment : BaseFragment(), H5HostContract.PageHost, H5HostContract.WebHost {

    companion object {
        private const val TAG3 = "AbsH5ChannelFragment"
        const val ARG_URL = "url"
        /**
         * Local asset page loaded when there is no network or when the load timeout fires.
         */
        private const val NO_LOADING_PAGE_URL = "file:///android_asset/feedback_html/err_no_loading.html"
        /**
         * Run through evaluateJavascript when the page becomes visible or hidden, see
         * notifyWebVisibility.
         */
        private const val SWIPE_IN_SCRIPT = "javascript:window.OppoWebPage.swipeIn()"
        private const val SWIPE_OUT_SCRIPT = "javascript:window.OppoWebPage.swipeOut()"
        private const val HTTP_PREFIX = "http:"
        private const val HTTPS_PREFIX = "https:"
    }

    private var webView: WebView? = null
    private var rootView: View? = null
    private var loadingView: View? = null
    private var loadingAnimation: LottieAnimationView? = null
    /**
     * True from creation until showWebView runs; while true, come-in events skip their reload and
     * the timeout task may still act.
     */
    private var pendingLoad = true
    /**
     * Cleared by a main-frame error or the timeout and set again only by a connected loadWebUrl;
     * while false, a finished page sends no stats.
     */
    private var loadSuccess = true
    private var resumed = false
    /**
     * Consumed by the next onPageFinished, which then clears the WebView history once.
     */
    private var pendingClearHistory = false
    private var statsReported = false
    /**
     * Makes onLoadFinished fire once per loadWebUrl, even if progress reports 100 more than once.
     */
    private var loadFinished = false
    /**
     * Held so initJsApi can hand it to the page interface if the setter runs before the controller
     * exists.
     */
    private var scrollChecker: BoolStateListener? = null
    private var loadStartTime: Long = 0
    /**
     * Normalized page url, empty when normalization returns null; also served to the controller as
     * page id and url.
     */
    private var pageUrl: String = ""
    @JvmField
    var sourceUrl: String? = null
    @JvmField
    var channelId: String? = null
    private var channelController: H5Controller? = null
    private var jsApiProxy: BaseJsApiProxy? = null
    /**
     * WebView made for a page's window.open request; only the latest one is kept and the old one
     * is destroyed.
     */
    private var childWebView: WebView? = null

    abstract fun createWebView(): WebView?
    abstract fun getStatsReporter(): TimerCallback
    abstract fun createLoadingView(): View?
    abstract fun getLoadingAnimation(): LottieAnimationView?
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Extra JS handlers the controller registers alongside its own before attaching them to the
     * WebView.
     */
    open fun getExtraJsHandlers(): List<JsApiBase>? = null
    /**
     * When false, visibility changes still run the swipe scripts but leave WebView onResume and
     * onPause to the subclass.
     */
    open fun shouldAutoResume(): Boolean = true
    fun onWebViewReady(webView: WebView?) {}
    open fun onLoadFinished() {}
    open fun getSwipeInScript(): String = SWIPE_IN_SCRIPT

    fun getPageUrl(): String = pageUrl
    fun getWebView(): WebView? = webView
    fun setWebView2(view: WebView?) { webView = view }
    /**
     * A null url becomes empty, so pageUrl ends up empty too unless normalization maps it
     * otherwise.
     */
    fun setUrl(url: String?) { setInitialUrl(url.orEmpty()) }
    fun getJsApiProxy(): BaseJsApiProxy? = jsApiProxy
    fun setJsApiProxy(proxy: BaseJsApiProxy?) { jsApiProxy = proxy }
    fun isLoadFinished(): Boolean = loadFinished
    fun setLoadFinished(finished: Boolean) { loadFinished = finished }
    fun getJsInterface(): WebPageJsInterface? = channelController?.getWebPageInterface()

    /**
     * Built lazily because requireActivity throws before the fragment is attached; the first use
     * is initWebView during onCreateView.
     */
    private val lazyWebViewClient: Lazy<BaseWebViewClient> = lazy {
        object : BaseWebViewClient(requireActivity()) {
            /**
             * Any error triggers showWebView, but only a main-frame failure swaps in the error
             * page and marks the load as failed, so a broken image leaves the page in place.
             */
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                Logger2.info(TAG3, "***>>>onReceivedError")
                super.onReceivedError(view, request, error)
                showWebView()
                if (request?.isForMainFrame == true) {
                    loadSuccess = false
                    getWebView()?.loadUrl("file:///android_asset/feedback_html/err.html")
                }
                val params = mutableMapOf<String, String>()
                params["errorType"] = "loadError"
                params["url"] = pageUrl
                // WebResourceError getters exist only from API 23, so older devices report without
                // code and description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A null error gives the text "null" here, since Kotlin's toString on null
                    // returns that string.
                    params["errorCode"] = error?.errorCode.toString()
                    params["description"] = error?.description.toString()
                }
                // showWebView already drops the timeout; this repeats it before reporting.
                getWebView()?.removeCallbacks(loadTimeoutTask)
                WebLoadErrorReporter.reportWebLoadError(params)
            }

            /**
             * HTTP errors are only reported; they neither change loadSuccess nor swap the page.
             */
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val params = mutableMapOf<String, String>()
                params["errorType"] = "httpError"
                params["url"] = pageUrl
                params["errorCode"] = errorResponse?.statusCode.toString()
                params["description"] = errorResponse?.reasonPhrase ?: ""
                WebLoadErrorReporter.reportWebLoadError(params)
            }

            /**
             * The dialog helper gets the handler, so proceeding or cancelling is decided there;
             * the report is sent either way.
             */
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handleSslError(view, handler, error)
                val params = mutableMapOf<String, String>()
                params["errorType"] = "sslError"
                params["url"] = pageUrl
                WebLoadErrorReporter.reportWebLoadError(params)
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                handlePageFinished(webView, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onPageStartedHook(view, url, favicon)
                // Marks when the page started loading, next to launchElapsed set in loadWebUrl.
                LaunchTimeTracker.resumeElapsed = System.currentTimeMillis()
            }

            /**
             * Returning true keeps the WebView from loading the url itself, see handleUrlOverride.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrlOverride(view, url)
            }
        }
    }

    private var chromeClient: WebChromeClient = object : WebChromeClient() {
        // Called because configureWebSettings enables multiple windows; the new WebView is passed
        // back through the message's transport object.
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            childWebView?.destroy()
            val newWebView = WebView(ConfigProvider.getInstance().getContext())
            childWebView = newWebView
            setupChildWebView(newWebView)
            if (resultMsg != null) {
                val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
                transport.setWebView(newWebView)
                resultMsg.sendToTarget()
            }
            // True tells the WebView a window was made, even when there was no message to deliver
            // it.
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            ShortDramaLogger.e(TAG3) { "onProgressChanged $newProgress" }
            // Example: progress goes 40, 80, 100; only at 100 is the loading view hidden and
            // onLoadFinished called, and a second 100 finds loadFinished already true and does
            // nothing.
            if (newProgress == 100) {
                loadingView?.visibility = View.GONE
                if (!isLoadFinished()) {
                    setLoadFinished(true)
                    onLoadFinished()
                }
            }
        }
    }

    // Shows the no-loading page when the page is still below half progress once the timeout fires.
    private var loadTimeoutTask: Runnable = Runnable {
        // Example: twenty seconds after a come-in reload, a resumed page still at progress 30 with
        // pendingLoad true gets the no-loading page; at 60, or once showWebView has run, nothing
        // happens.
        if (webView != null && resumed && webView!!.progress < 50 && pendingLoad) {
            webView?.loadUrl(NO_LOADING_PAGE_URL)
            loadSuccess = false
            showWebView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-empty url argument is normalized; otherwise pageUrl stays empty or whatever
        // setUrl set.
        arguments?.getString(ARG_URL)?.takeIf { it.isNotEmpty() }?.let { setInitialUrl(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is cached, so a view rebuilt after onDestroyView reuses the same WebView and
        // does not register the bus observers again.
        if (rootView == null) {
            rootView = createContentView(inflater, container)
            webView = createWebView()
            loadingView = createLoadingView()
            loadingAnimation = getLoadingAnimation()
            // initWebView needs the WebView from createWebView, so this order must stay.
            initWebView()
            registerLiveDataEvents()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "onViewCreated  lifecycleScope hash=${this.hashCode()}}")
        // Runs on every view creation, so a rebuilt view reloads the current pageUrl.
        loadWebUrl(getPageUrl())
    }

    @SuppressLint("JavascriptInterface")
    open fun initJsApi() {
        webView?.let { wv ->
            val proxy = JsApiProxy(wv)
            jsApiProxy = proxy

            channelController = H5Controller(
                proxy,
                object : H5Controller.ChannelHost {
                    override fun getActivity(): FragmentActivity = this@AbsH5ChannelFragment.requireActivity()
                    // HtmlDetailJsApi takes the page id as the page's url.
                    override fun getPageId(): String = pageUrl
                    override fun getPageUrl(): String = pageUrl
                    override fun getStatsConfig(): HtmlDetailJsApi.PageResultListener? = null
                    override fun getReportConfig(): HtmlDetailJsApi.LoadingListener? = null
                    override fun getAppInfo(): PageStatistics = this@AbsH5ChannelFragment
                },
            )
            channelController?.let { controller ->
                controller.addInterfaces(getExtraJsHandlers())
                controller.attachInterfaces()
                // Applies a checker given earlier through setScrollChecker, before the controller
                // existed.
                scrollChecker?.let { checker ->
                    controller.getWebPageInterface()?.setHorizontalScrollChecker(checker)
                }
                onWebViewReady(wv)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @CallSuper
    fun configureWebSettings(webSetting: WebSettings) {
        with(webSetting) {
            useWideViewPort = true
            // Compatibility mode lets some insecure subresources load on https pages.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Fixed at 100 so page text does not follow the system font scale.
            textZoom = 100
            // Needed for onCreateWindow in chromeClient to be called.
            setSupportMultipleWindows(true)
            userAgentString = UserAgentProvider.getUserAgent(requireActivity(), this)
            javaScriptEnabled = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            val nightMode = COUIDarkModeUtil.isNightMode(context)
            // Force dark is turned off only on API 29 and up and only in day mode; in night mode
            // the WebView keeps its default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !nightMode) {
                forceDark = WebSettings.FORCE_DARK_OFF
            }
        }
    }

    /**
     * Reports the url change, starts stats when the page is visible, resumed and loaded well,
     * hides the loading view and applies a pending history clear.
     */
    private fun handlePageFinished(view: WebView?, url: String?) {
        view?.url?.let { reportUrlChange(it, url) }

        // A finished error page, timeout page or offline page leaves loadSuccess false, so it
        // never starts stats.
        if (isEffectivelyVisible() && resumed && loadSuccess) {
            getStatsReporter().onStart()
            statsReported = true
        }
        webView?.removeCallbacks(loadTimeoutTask)
        showWebView()
        if (pendingClearHistory) {
            pendingClearHistory = false
            webView?.clearHistory()
        }
    }

    /**
     * Logs the failing url and error, then lets the shared dialog helper decide on the handler.
     */
    private fun handleSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Logger2.warn(TAG3, "onReceivedSslError,url:%s,error:%s", view?.url, error.toString())
        SslErrorDialogHelper.getInstance().handleSslError(getActivity(), handler)
    }

    private fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {}

    /**
     * Observers use the fragment as owner, so they last until the fragment is destroyed, which
     * matches registering once per cached root.
     */
    private fun registerLiveDataEvents() {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "registerLiveDataEvents")
        LiveDataBus.get().with("come_in_page")
            .observe(this) { onComeInPage(it) }
        LiveDataBus.get().with("leave_page")
            .observe(this) { onLeavePage(it) }
        LiveDataBus.get().with("event_refresh_page_content")
            .observe(this) { onRefreshContent(it) }
    }

    /**
     * Gives UrlHandler the first chance at the url; when it does not take it, the change is
     * reported and false lets the WebView load it.
     */
    private fun handleUrlOverride(view: WebView?, url: String?): Boolean {
        val currentUrl: String? = view?.url
        Logger2.info(TAG3, "shouldOverrideUrlLoading,currentUrl:%s,jumpUrl:%s", currentUrl, url)
        val jump = if (view != null) UrlHandler.handleUrl(view.context, view, url) else false
        // Without a current url there is nothing to report a change from.
        if (!TextUtils.isEmpty(currentUrl) && !jump) {
            reportUrlChange(currentUrl!!, url)
        }
        return jump
    }

    /**
     * A null target is dropped, so the controller only hears of real navigations.
     */
    private fun reportUrlChange(currentUrl: String, jumpUrl: String?) {
        if (jumpUrl != null) {
            channelController?.setUrl(currentUrl, jumpUrl)
        }
    }

    /**
     * The child WebView never shows a page itself: every url it tries to load is sent to
     * openSecondaryUrl.
     */
    private fun setupChildWebView(newWebView: WebView) {
        val childClient = object : BaseWebViewClient(activity) {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger2.info("AbsH5ChannelFragment.initWebViewTransfer", "***>>>shouldOverrideUrlLoading:%s", url)
                openSecondaryUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger2.info("AbsH5ChannelFragment.initWebViewTransfer", "***>>>onPageStarted:%s", url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger2.info("AbsH5ChannelFragment.initWebViewTransfer", "***>>>onPageFinished:%s", url)
            }
        }
        newWebView.webViewClient = childClient
        newWebView.webChromeClient = DefaultWebChromeClient()
    }

    /**
     * Clients and settings are set before initJsApi so the bridge attaches to a configured
     * WebView.
     */
    private fun initWebView() {
        webView?.webViewClient = getWebViewClient()
        webView?.webChromeClient = chromeClient
        webView?.settings?.let { configureWebSettings(it) }
        initJsApi()
    }

    /**
     * Reacts only to a String equal to channelId; if the page has never been shown pendingLoad is
     * still true and the event is ignored.
     */
    private fun onComeInPage(data: Any?) {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "eventComeInPage")
        if (data !is String) return
        if (channelId == null || !TextUtils.equals(data, channelId)) return
        Logger2.info(TAG3, "***>>>eventComeInPage:channelId=%s", data)
        if (pendingLoad) return
        pendingLoad = true
        loadWebUrl(pageUrl)
        Logger2.info(TAG3, "eventComeInPage loadUrl:%s", pageUrl)
        loadStartTime = System.currentTimeMillis()
        webView?.let {
            // Arms the twenty second timeout that loadTimeoutTask checks.
            it.postDelayed(loadTimeoutTask, 20000)
        }
        return
    }

    /**
     * Example: come-in at time 1000 and leave at 6000 gives onTick(5000); a leave before any
     * come-in sees loadStartTime 0 and reports nothing.
     */
    private fun onLeavePage(data: Any?) {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "eventLeavePage")
        if (data is String && channelId != null && TextUtils.equals(data, channelId)) {
            Logger2.info(TAG3, "***>>>eventLeavePage:channelId=%s", data)
            // loadStartTime stays 0 until the first come-in event, so a leave event before it
            // reports nothing.
            val duration = System.currentTimeMillis() - loadStartTime
            if (loadStartTime > 0 && duration > 0) {
                getStatsReporter().onTick(duration)
            }
        }
    }

    /**
     * Reloads only when the fragment counts as visible and the action's second component equals
     * channelId; a null channelId never matches.
     */
    private fun onRefreshContent(data: Any?) {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "eventRefreshPageContent")
        if (!isEffectivelyVisible()) {
            return
        }
        if (data !is RefreshAction) return
        val id = data.component2()
        if (channelId != null && channelId == id) {
            loadWebUrl(pageUrl)
        }
    }

    /**
     * Every path that ends loading comes here: it drops the timeout, hides the loading view and
     * ends pendingLoad.
     */
    open fun showWebView() {
        webView?.removeCallbacks(loadTimeoutTask)
        loadingView?.visibility = View.GONE
        pendingLoad = false
        webView?.visibility = View.VISIBLE
    }

    /**
     * Resets loadFinished so onLoadFinished can fire again; offline, the no-loading page is shown
     * and loadSuccess keeps its old value.
     */
    open fun loadWebUrl(url: String) {
        loadFinished = false
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "loadWebUrl hash=${this.hashCode()}")
        LaunchTimeTracker.launchElapsed = System.currentTimeMillis()
        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            loadSuccess = true
            // The page interface and proxy get the url before the load starts, so bridge calls
            // from the new page see it.
            channelController?.getWebPageInterface()?.setUrl(url)
            jsApiProxy?.startProxy(url)
            webView?.let { WebUrlUtils.loadUrl(it, url) }
        } else {
            webView?.loadUrl(NO_LOADING_PAGE_URL)
        }
    }

    /**
     * Only stores the url; loading waits for onViewCreated.
     */
    private fun setInitialUrl(url: String) {
        val validUrl = WebUrlUtils.normalizeUrl(url)
        pageUrl = validUrl ?: ""
    }

    /**
     * Host-contract load: stores the normalized url and loads it right away, without the network
     * check or the loadFinished reset of loadWebUrl.
     */
    override fun loadPageUrl(url: String?, loadDefaultPage: Boolean) {
        val validUrl = WebUrlUtils.normalizeUrl(url)
        pageUrl = validUrl ?: ""
        channelController?.getWebPageInterface()?.setUrl(pageUrl)
        jsApiProxy?.startProxy(pageUrl)
        webView?.let {
            WebUrlUtils.loadUrl(it, validUrl)
        }
    }

    override fun onPause() {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "onPause  hash=${this.hashCode()}")
        // Cleared before super so anything triggered by the pause already sees the fragment as not
        // resumed.
        resumed = false
        super.onPause()
        notifyWebVisibility(false)
        channelController?.onPause()
    }

    override fun onResume() {
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "onResume  hash=${this.hashCode()}")
        resumed = true
        super.onResume()
        notifyWebVisibility(true)
    }

    /**
     * The WebView survives here because the cached root is reused; only the pending timeout is
     * dropped.
     */
    override fun onDestroyView() {
        Logger2.info(TAG3, "***>>>onDestroyView:channelId=%s", channelId)
        super.onDestroyView()
        webView?.removeCallbacks(loadTimeoutTask)
    }

    /**
     * Releases the bridge and child window first, then takes the WebView out of its parent before
     * stopping and destroying it, and nulls it so later callbacks find nothing.
     */
    override fun onDestroy() {
        webView?.removeCallbacks(loadTimeoutTask)
        channelController?.release()
        channelController = null
        jsApiProxy?.destroyProxy()
        jsApiProxy = null
        childWebView?.destroy()
        childWebView = null

        (webView?.parent as? ViewGroup)?.removeView(webView)

        webView?.apply {
            stopLoading()
            removeAllViewsInLayout()
            removeAllViews()
            destroy()
        }
        webView = null
        super.onDestroy()
    }

    /**
     * Returns true only when the bridge exists and BackClickUrlMatcher accepts pageUrl; then the
     * page decides through callBack, otherwise the caller handles back itself.
     */
    fun notifyBackClick(callBack: (Boolean) -> Unit): Boolean {
        val jsInterface = channelController?.getWebPageInterface()
        if (jsInterface != null) {
            if (BackClickUrlMatcher.matches(pageUrl)) {
                ShortDramaLogger.i(TAG3, " notifyBackClick2H5 ")
                channelController?.getWebPageInterface()?.notifyBackClick2H5 {
                    callBack(it)
                }
                return true
            }
        }
        return false
    }

    private fun getWebViewClient(): BaseWebViewClient = lazyWebViewClient.value

    /**
     * Visible: allow horizontal scroll, resume the WebView if allowed, run the swipe-in script.
     * Hidden: pause if allowed and run the swipe-out script. Nothing happens before the WebView
     * exists.
     */
    private fun notifyWebVisibility(isVisible: Boolean) {
        if (webView == null) {
            return
        }
        if (isVisible) {
            channelController?.getWebPageInterface()?.setCanHorizontalScroll(true)
            if (shouldAutoResume()) {
                webView?.onResume()
            }
            val script = getSwipeInScript()
            webView?.evaluateJavascript(script) { result ->
                Logger2.info("AbsH5ChannelFragment.notifyWebDocument", "SCRIPT_SWIP_IN --->>>evaluateJavascript:%s", result)
            }
        } else {
            if (shouldAutoResume()) {
                webView?.onPause()
            }
            webView?.evaluateJavascript(SWIPE_OUT_SCRIPT) { result ->
                Logger2.info("AbsH5ChannelFragment.notifyWebDocument", "SCRIPT_SWIP_OUT --->>>evaluateJavascript:%s", result)
            }
        }
    }

    /**
     * Visibility within the parent uses the same path as onResume and onPause.
     */
    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        if (DebugConfig.DEBUG) Logger2.debug(TAG3, "onVisibleChanged: isVisible=$isVisible")
        notifyWebVisibility(isVisible)
    }

    /**
     * Stores the checker and, if the controller already exists, applies it now.
     */
    open fun setScrollChecker(checker: BoolStateListener) {
        this.scrollChecker = checker
        channelController?.getWebPageInterface()?.setHorizontalScrollChecker(checker)
    }

    /**
     * Takes effect at the next page finish, not immediately.
     */
    override fun setClearHistory(clear: Boolean) {
        this.pendingClearHistory = clear
    }

    /**
     * Example: a url starting with https: opens through AdHelper.openHtml in the current activity;
     * any other non-empty scheme goes to navigate with the app context; an empty url is ignored.
     */
    private fun openSecondaryUrl(url: String) {
        Logger2.info(TAG3, "***>>>doH5SecondaryLevelUrl:%s", url)
        if (url.isEmpty()) return
        if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            val activity = getActivity() ?: return
            AdHelper.openHtml(
                activity,
                url,
                null,
                null,
                true,
                false,
            )
        } else {
            navigate(url, ConfigProvider.getInstance().getContext())
        }
    }

    /**
     * Drops the checker from the page interface and the field so neither is held after detach.
     */
    override fun onDetach() {
        super.onDetach()
        channelController?.getWebPageInterface()?.setHorizontalScrollChecker(null)
        scrollChecker = null
    }
}
