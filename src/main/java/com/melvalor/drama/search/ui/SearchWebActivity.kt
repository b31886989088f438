/*
 * Shows a web search result in one of two WebViews: the origin view loads the jump URL directly,
 * and the custom view loads a fixed player page that is fed video data which the origin page's
 * scripts pass through a shared JavaScript bridge. Each load first fetches an extraction script
 * and an ad-block script through the view model, and only then starts both views, with the page
 * status view covering them meanwhile. The flags customPlayFailed and isCustomWeb, together with
 * the custom view's visibility, decide which view counts as active for tracking, link handling,
 * errors and back navigation. customPlayFailed is only ever set to true, so after one playback
 * failure every later decision falls back to the origin view. Fullscreen video from either view is
 * hosted in one shared container.
 */
package com.melvalor.drama.search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebHistoryItem
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.UrlHandler
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.SearchWebStatistics
import com.dalreren.perftest.StringUtils2
import com.dalreren.perftest.SystemBarUtils
import com.dalreren.perftest.WebSearchCallback
import com.melvalor.drama.search.R
import com.melvalor.drama.search.databinding.SearchActivityWebBinding
import com.melvalor.drama.search.js.SearchJsInterface
import com.melvalor.drama.search.viewmodel.SearchWebViewModel
import com.melvalor.drama.widget.PictorialWebView
import org.json.JSONObject
import java.util.LinkedHashMap

@Route(path = "/search/searchWebPage")
class SearchWebActivity : BaseActivity(), NetworkUtils.OnNetworkStatusChangedListener {

    companion object {
        private const val TAG = "SearchWebActivity"

        const val EXTRA_JUMP_URL = "key_jump_url"
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_IS_CUSTOM_WEB = "isCustomWeb"
        const val BLANK_URL = "about:blank"

        /**
         * Used only to keep the custom view's title bar from showing the player page's own address
         * as a title.
         */
        private const val CUSTOM_PLAY_PATH = "/userfiles/cms/short_video_play_manage/index.html"

        /**
         * The custom-web flag travels as a string extra, and parseIntent treats only exactly this
         * value as true, so a missing extra means origin mode.
         */
        private const val VALUE_TRUE = "1"
        private const val VALUE_FALSE = "0"

        /**
         * The same bridge object is registered under all four names in both views, so page scripts
         * reach identical callbacks whichever name they use.
         */
        private const val JS_KERNEL_VIDEO_DETECT = "KernelVideoDetect"
        private const val JS_VIDEO_TAKEOVER = "VideoTakeoverJs"
        private const val JS_SHORT_VIDEO = "MELVALOR_SHORT_VIDEO"
        private const val JS_OPPO_WEB_PAGE = "OppoWebPage"

        /**
         * Puts all four extras on the intent; the module params go under the key that parseIntent
         * reads back with getSerializableExtra.
         */
        @JvmStatic
        fun start(context: Context, url: String, keyword: String, isCustomWeb: Boolean, moduleParams: ModuleParams) {
            val intent = Intent(context, SearchWebActivity::class.java).apply {
                putExtra(EXTRA_JUMP_URL, url)
                putExtra(EXTRA_IS_CUSTOM_WEB, if (isCustomWeb) VALUE_TRUE else VALUE_FALSE)
                putExtra(EXTRA_KEYWORD, keyword)
                putExtra("sModuleParams", moduleParams)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created on first access, which is setContentView in onCreate; jsInterface also reaches into
     * it for the origin view.
     */
    private val binding by lazy { SearchActivityWebBinding.inflate(layoutInflater) }
    var moduleParams: ModuleParams? = null
    private var jumpUrl: String? = null
    private var keyword: String = ""
    private var isCustomWeb = false
    private val viewModel by viewModels<SearchWebViewModel> { SearchWebViewModel.factory }

    /**
     * Set when the custom view finishes a page and cleared before the player page is reloaded;
     * playVideo waits on it before calling into the page.
     */
    private var customLoaded = false
    /**
     * One-way switch: set only by showPlayError and never cleared, after which the origin view is
     * the active page for good.
     */
    private var customPlayFailed = false

    /**
     * Holds at most one fullscreen video view; showCustomView refuses a second one while this is
     * set.
     */
    private var fullscreenView: View? = null

    /**
     * Picked once per activity from the environment, then reused for every load of the custom
     * view.
     */
    private val customPlayUrl by lazy {
        if (EnvironmentConfig.isProduction()) {
            "https://media.example/userfiles/cms/short_video_play_manage/index.html"
        } else {
            "https://media-test.example/userfiles/cms/short_video_play_manage/index.html"
        }
    }

    /**
     * Built lazily, either in parseIntent when module params are present or when initOriginWeb
     * registers it. Its callbacks route page messages: setUrl loads a new URL in the origin view
     * only if the view model allows that redirect from the jump URL, clear starts the fallback to
     * the origin view, and the two JSON setters hand data to the player page.
     */
    private val jsInterface by lazy {
        SearchJsInterface(binding.originWebview, object : WebSearchCallback {
            override fun setUrl(url: String) { if (viewModel.isRedirectAllowed(jumpUrl ?: "", url)) loadOriginUrl(url) }
            override fun getUrl(): String = viewModel.domainConfig ?: ""
            // Returns a new fixed module description on each call, unrelated to the moduleParams
            // taken from the intent.
            override fun getModuleParams(): ModuleParams? = ModuleParams(
                moduleID = "search_web_card",
                moduleName = "搜索自研页推荐卡"
            )
            override fun clear() { playError() }
            override fun getKeyword(): String = keyword
            override fun setResultJson(json: String) { playVideoIfReady(json) }
            override fun setExtraJson(json: String) { postVideoInfo(json) }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarUtils.setImmersive(this, true, true)
        SystemBarUtils.setBarColor(this, resources.getColor(2131102309))
        setSwipeBackEnable(false)
        // Paired with the unregister in onDestroy; each reconnection calls onConnected, which
        // reloads both views.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        initClickListeners()
        // Has to run before loadUrl, which reads jumpUrl, and it may create jsInterface with the
        // intent's module params.
        parseIntent()
        initStateView()
        initWebViews()
        loadUrl()
    }

    override fun onDestroy() {
        // Both views are torn down before super.onDestroy.
        destroyWebView(binding.originWebview)
        destroyWebView(binding.customWebview)
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        ShortDramaLogger.logInfoMsg(TAG, "webview onPause")
        binding.originWebview.onPause()
        binding.customWebview.onPause()
    }

    override fun onResume() {
        super.onResume()
        ShortDramaLogger.logInfoMsg(TAG, "webview onResum")
        binding.originWebview.onResume()
        binding.customWebview.onResume()
    }

    /**
     * Example: with isCustomWeb false, the ID reads custom once a played video has made the custom
     * view visible, and reverts to origin for good after showPlayError sets customPlayFailed.
     */
    override fun trackPageID(): String = when {
        customPlayFailed -> "page_search_web_origin_play"
        isCustomWeb || binding.customWebview.visibility == View.VISIBLE -> "page_search_web_custom_play"
        else -> "page_search_web_origin_play"
    }

    override fun pageParams(): PageParams? {
        val pageName = when {
            customPlayFailed -> "网页搜索原始播放页"
            isCustomWeb || binding.customWebview.visibility == View.VISIBLE -> "网页搜索自研播放页"
            else -> "网页搜索原始播放页"
        }
        return super.pageParams()?.copy(
            pageName = pageName,
            extra = LinkedHashMap<String, String>().apply {
                put("webUrl", jumpUrl ?: "")
                put("webDomain", jumpUrl?.let { Uri.parse(it).host } ?: "")
            }
        )
    }

    override fun onDisconnected() {
    }

    /**
     * Any reconnection restarts the whole load chain, including the scripts and both views.
     */
    override fun onConnected(lastNetworkType: NetworkUtils.NetworkType, networkType: NetworkUtils.NetworkType) {
        loadUrl()
    }

    /**
     * super is not called, so the system never finishes the activity here; backClick alone
     * decides.
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backClick()
    }

    private fun initOriginWeb() {
        // Media on the origin page needs a user gesture before it plays.
        binding.originWebview.settings.setMediaPlaybackRequiresUserGesture(true)
        binding.originWebview.setOnLoadListener(object : PictorialWebView.PageEvents {
            override fun onReceivedTitle2(webView: WebView?, title: String?) {
            }

            override fun onPageFinished2(webView: WebView?, url: String?) {
                ShortDramaLogger.logDebug(TAG) { "OriginWeb-onLoadFinish:$url" }
                // Keeps an error screen in place rather than revealing the page behind it.
                if (binding.stateView.isInErrorState()) return
                // A null URL returns here without showing anything; otherwise the ad-block script
                // is run in the page before the view is revealed, and showWeb only reveals it in
                // origin mode.
                viewModel.loadAdBlockJS(url ?: return) { js ->
                    if (js != null) {
                        binding.originWebview.evaluateJavascript("javascript:$js") {
                            showWeb()
                        }
                    } else {
                        showWeb()
                    }
                }
            }

            override fun onReceivedError2(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                ShortDramaLogger.logDebug(TAG) { "onReceivedError :$errorCode:$description" }
                // Errors from the origin view are ignored while the custom page is the active one.
                if (!isOriginWebMode()) return
                binding.stateView.visibility = View.VISIBLE
                binding.stateView.showFailureDefault()
                binding.originWebview.visibility = View.GONE
                SearchWebStatistics.reportWebEvent(pageParams(), "originWebLoadError", failingUrl)
            }

            override fun onProgressChanged2(webView: WebView?, progress: Int) {
            }

            override fun onCustomViewShown(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                showCustomView(view, callback)
            }

            override fun onCustomViewHidden() {
                hideFullscreen()
            }

            override fun onPageVisible(webView: WebView?) {
                // On API 27 and below the extraction script runs 500 ms after the page becomes
                // visible; on newer versions it runs at once.
                if (Build.VERSION.SDK_INT <= 27) {
                    webView?.postDelayed({ evaluateExtractJS(webView) }, 500)
                } else {
                    evaluateExtractJS(webView)
                }
            }

            // Returning true stops the WebView from loading the URL. A URL claimed by UrlHandler
            // stops here. Otherwise the view model checks the redirect against the jump URL: in
            // custom mode allowed URLs load quietly, and in origin mode an allowed URL also
            // reloads the player page so it is ready, unless playback has already failed. Any
            // thrown error ends in true, which blocks the load.
            override fun shouldOverrideUrl(webView: WebView?, url: String?): Boolean {
                try {
                    val shouldOverride = UrlHandler.handleUrl(this@SearchWebActivity, url, false)
                    ShortDramaLogger.logDebug(TAG) { "OriginWeb-shouldOverrideUrlLoading:(shouldOverride：$shouldOverride)-$url" }
                    if (shouldOverride) return true

                    val canLoad = viewModel.isRedirectAllowed(jumpUrl ?: "", url)
                    ShortDramaLogger.logDebug(TAG) { "OriginWeb-shouldOverrideUrlLoading(canLoad：$canLoad)-$url" }

                    if (!isOriginWebMode()) return !canLoad

                    if (canLoad) {
                        if (customPlayFailed.not()) {
                            // Cleared before the reload so playVideo waits for the fresh player
                            // page to finish.
                            customLoaded = false
                            binding.customWebview.loadUrl(customPlayUrl)
                        }
                    } else {
                        // While the origin view is still hidden, a blocked URL means the very
                        // first page was refused, so a failure screen with its own message and no
                        // retry button takes its place; both cases are reported with a tag that
                        // tells them apart.
                        val from = if (binding.originWebview.visibility == View.VISIBLE) {
                            "originWebOverride"
                        } else {
                            binding.stateView.visibility = View.VISIBLE
                            binding.stateView.showFailureDefault()
                            binding.stateView.setMsgText(getString(2131952645))
                            binding.stateView.setRetryViewVisibility(false)
                            "originWebOverrideFirst"
                        }
                        SearchWebStatistics.reportWebEvent(pageParams(), from, url)
                        SearchWebStatistics.reportBlockedUrl(pageParams(), url)
                    }
                    return !canLoad
                } catch (t: Throwable) {
                }
                return true
            }
        })

        // Downloads from either view only show the same toast; nothing is fetched.
        binding.originWebview.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onOriginDownload(url, userAgent, contentDisposition, mimeType, contentLength)
        }

        binding.originWebview.addJavascriptInterface(jsInterface, JS_KERNEL_VIDEO_DETECT)
        binding.originWebview.addJavascriptInterface(jsInterface, JS_VIDEO_TAKEOVER)
        binding.originWebview.addJavascriptInterface(jsInterface, JS_SHORT_VIDEO)
        binding.originWebview.addJavascriptInterface(jsInterface, JS_OPPO_WEB_PAGE)
    }

    // The original page is the one in use when custom playback failed, or when the custom page is neither requested nor shown
    private fun isOriginWebMode(): Boolean {
        return customPlayFailed || (!isCustomWeb && binding.customWebview.visibility != View.VISIBLE)
    }

    /**
     * Only the origin view can be revealed here; a custom page that is active stays as it is.
     */
    private fun showWeb() {
        if (isOriginWebMode()) {
            showOriginWeb()
        }
    }

    private fun initCustomWeb() {
        // The player page in the custom view may read from file URLs of any origin.
        binding.customWebview.settings.setAllowUniversalAccessFromFileURLs(true)
        binding.customWebview.setOnLoadListener(object : PictorialWebView.PageEvents {
            override fun onReceivedTitle2(webView: WebView?, title: String?) {
                // Skips titles that look like addresses, such as one starting with http or
                // containing the player path, so only real page titles reach the title bar.
                if (title != null &&
                    !title.startsWith("http") &&
                    !title.contains(CUSTOM_PLAY_PATH)
                ) {
                    binding.searchWebTitle.text = title
                }
            }

            override fun onPageFinished2(webView: WebView?, url: String?) {
                // The custom view is shown here only when it was requested; otherwise it stays
                // hidden until onPlayVideoResult shows it.
                customLoaded = true
                if (isCustomWeb) {
                    showCustomWeb()
                }
            }

            override fun onReceivedError2(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                ShortDramaLogger.logDebug(TAG) { "onReceivedError :$errorCode:$description" }
                // Only errors while the custom view is visible and playback has not failed change
                // the screen, showing either no-network or a general failure depending on the
                // current connection.
                if (customPlayFailed) return
                if (binding.customWebview.visibility == View.VISIBLE) {
                    binding.customWebview.visibility = View.GONE
                    binding.stateView.visibility = View.VISIBLE
                    if (NetworkUtils.isConnected()) {
                        binding.stateView.showFailureDefault()
                    } else {
                        binding.stateView.showNoNetworkDefault()
                    }
                    SearchWebStatistics.reportWebEvent(pageParams(), "customWebLoadError", failingUrl)
                }
            }

            override fun onProgressChanged2(webView: WebView?, progress: Int) {
            }

            override fun onCustomViewShown(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                showCustomView(view, callback)
            }

            override fun onCustomViewHidden() {
                hideFullscreen()
            }

            // The player page may follow every link itself.
            override fun shouldOverrideUrl(webView: WebView?, url: String?): Boolean {
                return false
            }

            override fun onPageVisible(webView: WebView?) {
            }
        })

        binding.customWebview.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onCustomDownload(url, userAgent, contentDisposition, mimeType, contentLength)
        }

        binding.customWebview.addJavascriptInterface(jsInterface, JS_SHORT_VIDEO)
        binding.customWebview.addJavascriptInterface(jsInterface, JS_KERNEL_VIDEO_DETECT)
        binding.customWebview.addJavascriptInterface(jsInterface, JS_VIDEO_TAKEOVER)
        binding.customWebview.addJavascriptInterface(jsInterface, JS_OPPO_WEB_PAGE)
    }

    private fun onCustomDownload(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        ToastEx.makeText(ConfigProvider.getInstance().context, 2131952742, Toast.LENGTH_SHORT).show()
    }

    private fun onOriginDownload(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        ToastEx.makeText(ConfigProvider.getInstance().context, 2131952742, Toast.LENGTH_SHORT).show()
    }

    private fun parseIntent() {
        jumpUrl = intent?.getStringExtra(EXTRA_JUMP_URL)
        // A missing keyword becomes an empty string, which is what getKeyword hands to the page.
        keyword = intent?.getStringExtra(EXTRA_KEYWORD) ?: ""
        isCustomWeb = intent?.getStringExtra(EXTRA_IS_CUSTOM_WEB) == VALUE_TRUE

        (intent?.getSerializableExtra("sModuleParams") as? ModuleParams)?.let {
            moduleParams = it
            // Touching jsInterface here creates it, so the bridge carries the intent's module
            // params from the start.
            jsInterface.moduleParams = moduleParams
        }
    }

    private fun initStateView() {
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, refresh: Boolean) {
                // Retry runs the full load chain again, including the connection check.
                loadUrl()
            }
        }, false)
    }

    private fun initClickListeners() {
        binding.searchBack.setOnClickListener { backClick() }
        binding.searchClose.setOnClickListener { finish() }
    }

    private fun initWebViews() {
        initOriginWeb()
        initCustomWeb()

        // Both views start hidden; load callbacks, playback results and failures decide which one
        // appears.
        binding.originWebview.visibility = View.GONE
        binding.customWebview.visibility = View.GONE

        // Before any failure this forces the fallback to the origin view; afterwards it simulates
        // a tap on the origin view, for a width of 1080 px at x 540 and y 270.
        binding.testJs.setOnClickListener {
            if (customPlayFailed) {
                val width = binding.originWebview.width.toFloat()
                dispatchClickAt(width / 2, width / 4)
            } else {
                playError()
            }
        }
    }

    /**
     * Offline, only the no-network state is shown. Online, the loads are chained: extraction
     * script, then the ad-block script for the jump URL, then both views. A null jump URL loads
     * only the player page.
     */
    private fun loadUrl() {
        if (!NetworkUtils.isConnected()) {
            binding.stateView.visibility = View.VISIBLE
            binding.stateView.showNoNetworkDefault()
            return
        }
        binding.stateView.showLoading()

        viewModel.loadExtractInfoJS {
            viewModel.loadAdBlockJS(jumpUrl ?: "") {
                jumpUrl?.let {
                    ShortDramaLogger.logInfoMsg(TAG, "initData: url=$it")
                    binding.originWebview.loadUrl(it)
                }
                binding.customWebview.loadUrl(customPlayUrl)
            }
        }
    }

    private fun dispatchClickAt(x: Float, y: Float) {
        // Taps the origin view after a failure and the player view otherwise.
        val target: WebView = if (customPlayFailed) binding.originWebview else binding.customWebview
        val down = SystemClock.uptimeMillis()
        // Down and up share one timestamp, so the view receives an instant tap at the same point;
        // both events are recycled once dispatched.
        val ev1 = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0)
        val ev2 = MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0)
        target.dispatchTouchEvent(ev1)
        target.dispatchTouchEvent(ev2)
        ev1.recycle()
        ev2.recycle()
    }

    private fun playError() {
        // Acts only while the custom view is shown and playback has not already failed, so
        // repeated clear calls switch over at most once.
        if (customPlayFailed || binding.customWebview.visibility != View.VISIBLE) return
        // A null jump URL returns with no fallback; otherwise the ad-block script runs in the
        // origin page before it becomes visible.
        viewModel.loadAdBlockJS(jumpUrl ?: return) { js ->
            if (js != null) {
                binding.originWebview.evaluateJavascript("javascript:$js") {
                    showPlayError()
                }
            } else {
                showPlayError()
            }
        }
    }

    private fun showPlayError() {
        // Set before the report below so that pageParams and trackPageID already describe the
        // origin page.
        customPlayFailed = true
        AppStateObserver.notifyPageInvisible(this, null)
        val message = getString(R.string.search_web_play_error)
        ToastEx.makeText(ConfigProvider.getInstance().context, message, Toast.LENGTH_SHORT).show()
        AppStateObserver.notifyPageVisible(this, null)
        showOriginWeb()
        SearchWebStatistics.reportWebEvent(pageParams(), "customWebPlayError")
    }

    /**
     * Reschedules itself every 300 ms until customLoaded is true. The JSON is quoted into a
     * JavaScript string literal and parsed inside the page, so {"a":1} is passed as "{\"a\":1}". A
     * null JSON does nothing once the page is ready.
     */
    private fun playVideo(json: String?) {
        if (customLoaded) {
            try {
                if (json != null) {
                    val playJs = "javascript:triggerCustomEvent('Duanju_getVideoUrl',JSON.parse(${JSONObject.quote(json)}));"
                    binding.customWebview.evaluateJavascript(playJs) { url ->
                        onPlayVideoResult(playJs, url)
                    }
                }
            } catch (t: Throwable) {
                ShortDramaLogger.logErrorMsg(TAG, "playVideo--error:${t.message}")
            }
        } else {
            binding.customWebview.postDelayed({ playVideo(json) }, 300)
        }
    }

    /**
     * The custom view is shown whatever value the page returns.
     */
    private fun onPlayVideoResult(playJs: String, url: String?) {
        ShortDramaLogger.logDebug(TAG) { "playVideo--url:$playJs" }
        showCustomWeb()
    }

    /**
     * Unlike playVideo, this does not wait for the player page to finish loading; a null JSON is
     * dropped.
     */
    private fun postVideoInfo(json: String?) {
        if (json == null) return
        try {
            val videoInfoJs = "javascript:triggerCustomEvent('Duanju_getVideoInfo',JSON.parse(${JSONObject.quote(json)}));"
            binding.customWebview.evaluateJavascript(videoInfoJs) { result ->
                onVideoInfoResult(videoInfoJs, result)
            }
        } catch (t: Throwable) {
            // Ignored
        }
    }

    private fun onVideoInfoResult(videoInfoJs: String, result: String?) {
        ShortDramaLogger.logDebug(TAG) { "onPostVideoInfo:$videoInfoJs" }
    }

    /**
     * Once playback has failed, result data from the page is ignored.
     */
    private fun playVideoIfReady(json: String?) {
        if (!customPlayFailed) {
            playVideo(json)
        }
    }

    private fun loadOriginUrl(url: String?) {
        url?.let {
            binding.originWebview.loadUrl(it)
        }
    }

    /**
     * The callback runs after the script, or at once when there is no script text; if the view is
     * null while a script exists, the callback is never invoked.
     */
    private fun evaluateExtractJS(view: WebView?, callback: (() -> Unit)? = null) {
        viewModel.loadExtractInfoJS { extractJs ->
            if (StringUtils2.hasText(extractJs)) {
                val script = "javascript: $extractJs"
                view?.evaluateJavascript(script) {
                    ShortDramaLogger.logDebug(TAG) { "evaluateExtractJS:evaluate extract JS--" }
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
        }
    }

    private fun showCustomWeb() {
        // Hides both the status view and the origin view, so the custom page alone is on screen.
        binding.customWebview.visibility = View.VISIBLE
        binding.stateView.visibility = View.GONE
        binding.originWebview.visibility = View.GONE
    }

    private fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A second request while one is showing is refused by telling the caller it was hidden at
        // once.
        if (fullscreenView != null) {
            callback?.onCustomViewHidden()
            return
        }
        fullscreenView = view
        binding.flFull.visibility = View.VISIBLE
        binding.flFull.addView(fullscreenView)
    }

    private fun hideFullscreen() {
        // Hides the fullscreen view before detaching it, then clears the field so a new one can be
        // shown.
        if (fullscreenView == null) return
        binding.flFull.visibility = View.GONE
        fullscreenView?.visibility = View.GONE
        binding.flFull.removeAllViews()
        fullscreenView = null
    }

    private fun showLoading() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showLoading()
        binding.originWebview.visibility = View.GONE
        binding.customWebview.visibility = View.GONE
    }

    /**
     * The reverse of showCustomWeb: only the origin view stays visible.
     */
    private fun showOriginWeb() {
        binding.stateView.visibility = View.GONE
        binding.customWebview.visibility = View.GONE
        binding.originWebview.visibility = View.VISIBLE
    }

    /**
     * While the custom page is active it gets the first chance to handle back through its script;
     * otherwise the origin view's history is used, and with no history the activity finishes.
     */
    private fun backClick() {
        if (!customPlayFailed &&
            (isCustomWeb || binding.customWebview.visibility == View.VISIBLE)
        ) {
            val backJs = "javascript:MELVALOR_SHORT_VIDEO.handleBack()"
            binding.customWebview.evaluateJavascript(backJs) { result ->
                onBackResult(result)
            }
        } else if (binding.originWebview.canGoBack()) {
            binding.originWebview.goBack()
        } else {
            finish()
        }
    }

    private fun onBackResult(result: String?) {
        try {
            ShortDramaLogger.logDebug(TAG) { "backClick: $result" }
            // Anything other than a true result means the page did not handle back. Custom history
            // is then used, except that an error screen finishes the activity; without history the
            // activity also finishes, as it does when anything is thrown.
            if (result == null || !result.toBoolean()) {
                if (canGoBackInCustom(binding.customWebview)) {
                    if (binding.stateView.visibility == View.VISIBLE) {
                        finish()
                    } else {
                        binding.customWebview.goBack()
                    }
                } else {
                    finish()
                }
            }
        } catch (t: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "backClick: ${t.message}")
            finish()
        }
    }

    private fun canGoBackInCustom(webView: WebView?): Boolean {
        if (webView == null) return false
        // Needs both the WebView's own check and a real entry before the current one.
        return webView.canGoBack() && getPreviousHistoryItem(webView) != null
    }

    private fun getPreviousHistoryItem(webView: WebView): WebHistoryItem? {
        val history = webView.copyBackForwardList()
        val currentIndex = history.currentIndex
        // With the current index at 2 this returns the item at 1; at 0 there is no earlier item
        // and the result is null.
        return if (currentIndex >= 1) history.getItemAtIndex(currentIndex - 1) else null
    }

    /**
     * Detaches the view from its parent when asked, then stops loading, turns off JavaScript,
     * clears history, loads a blank page and removes child views before destroying it; a null view
     * is skipped.
     */
    private fun destroyWebView(webView: PictorialWebView?, removeFromParent: Boolean = true) {
        if (webView == null) return
        if (removeFromParent && webView.parent is ViewGroup) {
            (webView.parent as ViewGroup).removeView(webView)
        }
        webView.release()
        webView.stopLoading()
        webView.settings.setJavaScriptEnabled(false)
        webView.clearHistory()
        webView.loadUrl(BLANK_URL)
        webView.removeAllViews()
        webView.destroy()
    }
}
