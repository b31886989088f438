/*
 * Shows web search results for the shared search keyword inside a WebView and turns taps on result
 * links into in-app navigation. Each keyword from SearchResultViewModel resets the page, builds a
 * Bing query URL and loads it. When a page finishes, the view model's result script is injected
 * and a JavaScript check through the registered interface decides whether to show the page or
 * retry. The injected interface calls back through WebSearchCallback with the first search result,
 * shown as a popup at most once per search, and with a vertical offset that pulls the WebView up.
 * Page, popup and click events are reported through PageStatReporter and WebStatReporter, using
 * page and module params built here.
 */
package com.melvalor.drama.search.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ExternalWebOpener
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.PageStatReporter
import com.dalreren.perftest.ShortDramaWebConfigManager
import com.dalreren.perftest.WebSearchCallback
import com.dalreren.perftest.WebStatReporter
import com.dalreren.perftest.isNotNullOrEmpty
import com.melvalor.drama.search.R
import com.melvalor.drama.search.bean.WebSearchResult
import com.melvalor.drama.search.databinding.SearchTipsDialogBinding
import com.melvalor.drama.search.databinding.SearchWebFragmentLayoutBinding
import com.melvalor.drama.search.js.SearchJsInterface
import com.melvalor.drama.search.viewmodel.SearchResultViewModel
import com.melvalor.drama.search.viewmodel.SearchResultWebViewModel

class SearchWebFragment : SearchBaseFragment() {
    /**
     * Set in onCreateView. resetWebState is public and checks isInitialized before touching this,
     * so it may be called before the view exists.
     */
    private lateinit var binding: SearchWebFragmentLayoutBinding
    /**
     * The popup dialog currently built, if any. Its dismiss listener sets this back to null.
     */
    private var popupDialog: AlertDialog? = null
    /**
     * Blocks a second popup for the same search until resetWebState clears it.
     */
    private var popupShown = false
    /**
     * The last search URL handed to loadWebUrl. It is also returned to the page script through
     * getUrl(), as an empty string when null.
     */
    private var currentUrl: String? = null
    /**
     * Counts full reloads made for the current search after the content check kept failing. It is
     * set to 0 on each new keyword and on the retry button.
     */
    private var retryCount = 0
    /**
     * Scoped to the activity, so the keyword is shared with whatever else uses that activity's
     * view model. The web view model below is scoped to this fragment.
     */
    private val resultViewModel by lazy { ViewModelProvider(requireActivityX()).get<SearchResultViewModel>() }
    private val resultWebViewModel by lazy { ViewModelProvider(this).get<SearchResultWebViewModel>() }

    companion object {
        private const val BING_CN_URL = "https://cn.bing.com"
        private const val BING_URL = "https://www.bing.com"
        private const val GOV_DOMAIN = "gov.cn"
        private const val MICROSOFT_DOMAIN = "go.microsoft.com"
        private const val JS_INTERFACE_NAME = "MELVALOR_SHORT_VIDEO"
        private const val MAX_LOAD_RETRIES = 3
        /**
         * Lives in the companion, so the third-party toast shows once per process across all
         * instances of this fragment, not once per search.
         */
        private var hasShownThirdPartyTips = false
        /**
         * Number of delayed in-page content checks made before a full reload is tried.
         */
        private const val MAX_SCROLL_RETRIES = 3
    }

    override fun trackPageID(): String? {
        return "page_search_web_result"
    }

    override fun pageParams(): PageParams? {
        val params = super.pageParams()
        // Returns null when the base class gives no params; otherwise it adds this page's name.
        return params?.let {
            PageParamsUtils.withPageName(it, "\u7f51\u9875\u641c\u7d22\u7ed3\u679c\u9875")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SearchWebFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is stopped, emptied and destroyed here, so it cannot be used after this
        // returns.
        binding.searchWebview.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearCache(true)
            loadUrl("about:blank") // 加载空白页释放资源
            removeAllViews()
            destroy() // 释放 WebView 资源
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateView()
        initWebView()
        observeSearchKeyword()
    }

    // 处理返回按键
    fun handleBackPressed(): Boolean {
        return if (binding.searchWebview.canGoBack()) {
            val previousItem = getPreviousHistoryItem(binding.searchWebview)
            // resetWebState puts an about:blank entry into history before each new load. Returning
            // false here lets the host handle back instead of showing that blank page.
            if (previousItem?.url == "about:blank") {
                // If URL is about:blank, don't go back
                false
            } else {
                binding.searchWebview.goBack()
                true
            }
        } else {
            false
        }
    }

    fun resetWebState() {
        // Without this guard, a call made before onCreateView would throw on the uninitialized
        // lateinit binding.
        if (!::binding.isInitialized) return
        // 重置搜索状态
        binding.searchWebview.apply {
            stopLoading()
            // The blank page ends the old load. onPageFinished ignores it, so no script or content
            // check runs on it.
            loadUrl("about:blank")
        }
        popupShown = false
        currentUrl = null
        // 显示初始状态
        binding.stateView.showLoading()
        // Dismissing fires the listener set in showSearchResultPopup, which clears popupDialog.
        popupDialog?.dismiss()
    }

    private fun applyWebViewOffset(offset: Int) {
        // Zero or negative offsets leave the layout unchanged.
        if (offset <= 0) return
        // The negative top margin shifts the WebView up, hiding a band at the top of the page. For
        // example, position 56 sets topMargin to -(56.getDp()), and the page is then scrolled back
        // to its top.
        binding.searchWebview.post {
            val params = binding.searchWebview.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = -offset.getDp()
            binding.searchWebview.layoutParams = params
            binding.searchWebview.scrollTo(0, 0)
        }
    }

    private fun getSearchResultViewModel(): SearchResultViewModel {
        return resultViewModel
    }

    private fun getSearchResultWebViewModel(): SearchResultWebViewModel {
        return resultWebViewModel
    }

    /**
     * Hands the URL to the web view model's appendKeyWordToUrl and loads whatever it returns.
     */
    private fun resolveSearchUrl(url: String): String {
        return getSearchResultWebViewModel().appendKeyWordToUrl(url)
    }

    private fun observeSearchKeyword() {
        getSearchResultViewModel().keyWordLiveData
            .observe(viewLifecycleOwner) { key ->
                retryCount = 0
                resetWebState()
                // The value is a full search URL, not a keyword.
                val keyword = buildBingSearchUrl(key)
                if (currentUrl != keyword) {
                    currentUrl = keyword
                    loadWebUrl(currentUrl.orEmpty())
                }
            }
    }

    private fun buildBingSearchUrl(keyword: String): String {
        // The config manager's extra text is joined straight onto the keyword with no separator
        // added here. appendQueryParameter then escapes the combined text as the single q
        // parameter.
        val key: String = (keyword + ShortDramaWebConfigManager.instance.getWebBingExtraSearchKey())
        val builder = "https://cn.bing.com/search".toUri().buildUpon()
        builder.appendQueryParameter("q", key)
        return builder.build().toString()
    }

    /**
     * Fixed "-1" values fill the first and fourth arguments, and the current view-model keyword is
     * passed last.
     */
    private fun createModuleParams(modelName: String, modelStyle: String): ModuleParams {
        return ModuleParams(
            "-1", modelName,
            modelStyle, "-1", getSearchResultViewModel().keyWord
        )
    }

    private fun initStateView() {
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, isRetry: Boolean) {
                retryCount = 0
                // The retry button rebuilds the URL from the activity's getSearchQuery(), not from
                // the view-model keyword, and restarts the reload budget.
                currentUrl = buildBingSearchUrl(requireActivityX().getSearchQuery())
                loadWebUrl(currentUrl.orEmpty())
            }
        }, true)
        binding.stateView.visibility = View.VISIBLE
    }

    private fun initWebView() {
        configureWebSettings(binding.searchWebview)
        binding.searchWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString()
                // handleUrlOverride always returns true, so the WebView never follows a link by
                // itself; every navigation goes through that method.
                return handleUrlOverride(url, view)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                ShortDramaLogger.logDebug("BaseFragment") {
                    "[onPageStarted] $url"
                }
                // Runs on every page start, including retries and reloads, so the loading state
                // shows again each time.
                binding.stateView.visibility = View.VISIBLE
                binding.stateView.showLoading()
            }

            override fun onPageFinished(view: WebView, url: String) {
                ShortDramaLogger.logDebug("BaseFragment") {
                    "[onPageFinished] url: $url  ${binding.searchWebview.scrollY}"
                }
                val thisUrl: String = url
                // Blank loads come from resetWebState and need no script or check.
                if (thisUrl == "about:blank") {
                    return
                }
                //注入页面处理Js
                getSearchResultWebViewModel().loadResultJS { js ->
                    evaluateScript(view, js)
                    // The content check starts only once loadResultJS has delivered its script and
                    // that script has been passed to evaluateScript.
                    checkBingSearchContent(view, url)
                }
            }

            @Suppress("DEPRECATION")
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                ShortDramaLogger.logDebug("BaseFragment") { "[onReceivedError] $errorCode:$failingUrl--$description" }
                // Hides the WebView and shows either the failure or the no-network state, then
                // reports the load failure.
                showNetworkError()
                PageStatReporter.reportLoadFailed(
                    pageParams(),
                    "bingLoadError"
                )
            }

            // The retryCount parameter here counts in-page checks. It is separate from the
            // fragment field of the same name, which counts full reloads.
            private fun checkBingSearchContent(view: WebView, url: String, retryCount: Int = 0) {
                evaluateScript(
                    view,
                    "$JS_INTERFACE_NAME.checkBingSearchContent()"
                ) { result ->
                    var noResult = false
                    runCatching {
                        ShortDramaLogger.logDebug("BaseFragment") {
                            "[onPageFinished] checkBingSearchContent: $result"
                        }
                        // evaluateJavascript returns JSON, so a string result arrives wrapped in
                        // quotes. After the quotes are stripped, only "true" (any case) counts as
                        // content; null or any other value means no result.
                        noResult = !(result?.replace("\"", "")?.toBoolean() ?: false)
                    }.onFailure {
                       // If parsing throws, noResult stays false and the page is shown anyway.
                       ShortDramaLogger.logErrorMsg("BaseFragment", "[onPageFinished] url: $url --$result")
                    }
                    if (noResult) {
                        retryPageLoad(view, url, retryCount)
                    } else {
                        showWebView()
                        // The ad-block script is injected only after content is confirmed. The
                        // page is scrolled to the top 100 ms later.
                        getSearchResultWebViewModel().loadAdBlockJS(url) {
                            evaluateScript(view, it)
                        }
                        binding.searchWebview.postDelayed({
                            binding.searchWebview.scrollTo(0, 0)
                        }, 100)
                    }
                }
            }

            private fun retryPageLoad(view: WebView, url: String, retryCount: Int) {
                // Trace: each empty check is retried every 500 ms with counts 0 to 3. At count 3
                // the page is reset and reloaded, and the field goes up by one. Reloads happen
                // while the field is 0 to 3; once it reaches 4, the next empty check shows the
                // error and reports "bingLoadEmpty".
                if (this@SearchWebFragment.retryCount > 3) {
                    showNetworkError()
                    PageStatReporter.reportLoadFailed(
                        pageParams(),
                        "bingLoadEmpty"
                    )
                } else {
                    binding.searchWebview.postDelayed({
                        if (retryCount < MAX_SCROLL_RETRIES) {
                            checkBingSearchContent(view, url, retryCount + 1)
                        } else {
                            // 在重新加载前重置 WebView 状态
                            resetWebState()
                            loadWebUrl(url)
                            this@SearchWebFragment.retryCount++
                        }
                    }, 500)
                }
            }

            private fun showWebView() {
                binding.searchWebview.visibility = View.VISIBLE
                binding.stateView.visibility = View.GONE
            }

            private fun showNetworkError() {
                binding.searchWebview.visibility = View.GONE
                binding.stateView.visibility = View.VISIBLE
                // The state view tells a failed page apart from no connection by checking
                // connectivity when the error is shown.
                if (NetworkUtils.isNetworkConnected()) {
                    binding.stateView.showFailureDefault()
                } else {
                    binding.stateView.showNoNetworkDefault()
                }
            }
        }

        binding.searchWebview.webChromeClient = SearchWebChromeClient()
        // Downloads never start; the only response is a toast.
        binding.searchWebview.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            // 处理下载请求
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.melvalor_short_not_support_download,
                Toast.LENGTH_SHORT
            ).show()
        }
        // Page scripts reach the fragment through this object, registered under JS_INTERFACE_NAME.
        // The callback below supplies the URL and keyword and receives the results and the offset.
        binding.searchWebview.addJavascriptInterface(
            SearchJsInterface(
                binding.searchWebview,
                object : WebSearchCallback {
                    override fun getUrl(): String = currentUrl ?: ""

                    override fun getKeyword(): String {
                        return getSearchResultViewModel().keyWord
                    }

                    override fun setSearchResults(searchResult: List<WebSearchResult>?) {
                        // Only the first result is used; a null list gives a null result for the
                        // popup.
                        showSearchResultPopup(searchResult?.first())
                    }

                    override fun setPosition(position: Int) {
                        applyWebViewOffset(position)
                    }

                }
            ),
            JS_INTERFACE_NAME
        )
    }

    private fun loadWebUrl(url: String) {
        // Shows the loading state before the load starts, so the retry path and the keyword path
        // look the same.
        binding.stateView.showLoading()
        ShortDramaLogger.logDebug("BaseFragment") { "loadUrl:$url" }
        binding.searchWebview.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(webView: WebView): WebSettings {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = false
            mediaPlaybackRequiresUserGesture = false
            blockNetworkImage = false
            val uaString: String = userAgentString
            // The current time in milliseconds is appended after a semicolon, so the user agent
            // differs each time these settings are applied.
            userAgentString = "$uaString;${System.currentTimeMillis()}"
        }
        return webView.settings
    }

    private fun handleUrlOverride(url: String?, view: WebView?): Boolean {
        ShortDramaLogger.logDebug("BaseFragment") { "overrideUrlLoading:$url" }
        // Search-engine links are resolved through the view model and reloaded in place. Hosts
        // under the two listed domains go to the external opener. Every other link opens
        // SearchWebActivity.
        if ((url?.startsWith(BING_CN_URL) == true)
            || (url?.startsWith(BING_URL) == true)
        ) {
            loadWebUrl(resolveSearchUrl(url))
        } else if (url != null && (isHostInDomain(url, GOV_DOMAIN) || isHostInDomain(url, MICROSOFT_DOMAIN))) {
            ExternalWebOpener.openExternal(requireActivityX(), url, false)
        } else {
            if (!hasShownThirdPartyTips) {
                // The flag is set before the toast, so later links in the same process skip it.
                hasShownThirdPartyTips = true
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    getString(R.string.search_enter_third_web_tips),
                    Toast.LENGTH_SHORT
                ).show()
            }
            val params = pageParams()
            // fillClickExtras writes straight into the params object returned by pageParams()
            // here.
            fillClickExtras(params, url)
            val moduleParams = createModuleParams(
                "search_result_card",
                "\u641c\u7d22\u7ed3\u679c\u9875\u5361"
            )

            // A null URL returns true at this point, so neither the activity start nor the jump
            // report happens.
            SearchWebActivity.start(
                this@SearchWebFragment.requireActivityX(),
                url ?: return true,
                getSearchResultViewModel().keyWord, isCustomWeb = false, moduleParams = moduleParams
            )
            PageStatReporter.reportVideoJump(
                -1,
                moduleParams,
                null,
                params,
                "videoJump",
                "videoUrl"
            )
        }
        return true
    }

    private fun isHostInDomain(url: String, domain: String): Boolean {
        val host = runCatching { Uri.parse(url).host }.getOrNull()?.lowercase() ?: return false
        return host == domain || host.endsWith(".$domain")
    }

    private fun showSearchResultPopup(rec: WebSearchResult?) {
        // Does nothing if the view is gone, the context is null, or a popup has already been shown
        // for this search.
        if (!isViewActive()) return
        if (context == null) return
        if (popupShown) return
        // Any older dialog is hidden and its reference dropped before a new one is built.
        popupDialog?.let {
            it.hide()
            popupDialog = null
        }

        popupShown = true
        val moduleParams =
            createModuleParams(
                "popup",
                "search_web_url_better_rec_popup"
            )
        val string: String = getString(R.string.search_web_click_tips)
        popupDialog = AlertDialogFactory.build {
            setTheme(com.google.android.material.R.style.ThemeOverlay_Material3_MaterialAlertDialog)
            setDraggable(true)

            val dialogBinding = SearchTipsDialogBinding.inflate(layoutInflater)
            setView(dialogBinding.root)
            dialogBinding.contentView.text = getString(R.string.melvalor_short_popup_content_for_search_result)
            dialogBinding.tipsView.text = string
            // The play button is shown only when the result has a page URL.
            dialogBinding.playNow.visibility = if (rec?.pageUrl.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            val title = rec?.videoInfo?.dramaTitle
            // The drama row appears only when a title exists. Tapping it opens the page, dismisses
            // the popup and reports "play", the same as the play button.
            if (title.isNotNullOrEmpty()) {
                StViewScaleUtils.attachSharedScaleListener(dialogBinding.dramaLayout, dialogBinding.dramaLayout)
                dialogBinding.dramaLayout.visibility = View.VISIBLE
                dialogBinding.videoTitle.text = title
                dialogBinding.dramaLayout.setOnClickListener {
                    openResultPage(rec, moduleParams)
                    popupDialog?.dismiss()
                    reportPlayEvent(
                        moduleParams,
                        "play",
                        rec?.pageUrl,
                        rec?.playType
                    )
                }
            } else {
                dialogBinding.dramaLayout.visibility = View.GONE
            }

            dialogBinding.playNow.setOnClickListener {
                openResultPage(rec, moduleParams)
                popupDialog?.dismiss()
                reportPlayEvent(
                    moduleParams,
                    "play",
                    rec?.pageUrl,
                    rec?.playType
                )
            }

            dialogBinding.closeView.setOnClickListener {
                // Closing reports "close" with the page URL but no play type, so no playContainer
                // value is set for it.
                popupDialog?.dismiss()
                reportPlayEvent(
                    moduleParams,
                    "close",
                    rec?.pageUrl
                )
            }
        }.createDialog(context)
        // This listener runs after every dismiss, whether from a button or from resetWebState, and
        // clears the reference.
        popupDialog?.setOnDismissListener { popupDialog = null }
        popupDialog?.show()

        reportWebExposure(moduleParams, rec?.pageUrl)
        // The show report uses params carrying the same click extras as a link tap, with the
        // result's page URL as the click URL.
        val pageParams = pageParams()?.apply {
            fillClickExtras(this, rec?.pageUrl)
        }
        PageStatReporter.reportPopShow(
            -1,
            moduleParams,
            null,
            pageParams
        )

        // Hides the keyboard 100 ms after the popup appears.
        binding.searchWebview.postDelayed({
            requireActivityX().hideKeyboard()
        }, 100)

    }

    private fun openResultPage(it: WebSearchResult?, moduleParams: ModuleParams) {
        if(it == null) return
        // Routing by playType: "web" goes to the detail route through ARouter; "h5" opens
        // SearchWebActivity as a custom web page; anything else, including null, opens it as a
        // plain web page. A null page URL becomes an empty string on both activity paths.
        if (it.playType == "web") {
            ARouter.getInstance().build("/shortDrama/detail_web")
                .withString("dramaJumpUrl", it.pageUrl)
                .withString("dramaTitle", it.videoInfo?.dramaTitle)
                .withSerializable("sModuleParams", moduleParams)
                .navigation()
        } else if (it.playType == "h5") {
            SearchWebActivity.start(
                requireActivityX(),
                it.pageUrl ?: "",
                getSearchResultViewModel().keyWord,
                isCustomWeb = true,
                moduleParams = moduleParams
            )
        } else {
            SearchWebActivity.start(
                requireActivityX(),
                it.pageUrl ?: "",
                getSearchResultViewModel().keyWord,
                isCustomWeb = false,
                moduleParams = moduleParams
            )
        }
    }

    /**
     * Writes into the given params object directly, and does nothing when it is null. If the URL
     * has no host, clickDomain is set to an empty string; if parsing throws, clickDomain is left
     * unset.
     */
    private fun fillClickExtras(params: PageParams?, url: String?) {
        if (params != null) {
            params.extra["playContainer"] = "4"
            if (url != null) {
                params.extra["clickUrl"] = url
                runCatching {
                    params.extra["clickDomain"] = Uri.parse(url).host ?: ""
                }
            }
        }
    }

    private fun evaluateScript(view: WebView?, script: String?, callback: ((String?) -> Unit)? = null) {
        // The callback still gets null for a missing script, so chained steps keep running. A null
        // reaching the content check counts as no result and goes down the retry path.
        if (script.isNullOrEmpty()) {
            callback?.invoke(null)
            return
        }
        // The "javascript:" prefix comes before the script text in what evaluateJavascript runs.
        view?.evaluateJavascript("javascript: $script") { result ->
            callback?.invoke(result)
        }
    }

    private fun getPreviousHistoryItem(webView: WebView): WebHistoryItem? {
        val historyList = webView.copyBackForwardList()
        val currentIndex = historyList.currentIndex

        // Check if there is at least one item in the history
        return if (currentIndex >= 1) {
            // Get the previous URL
            historyList.getItemAtIndex(currentIndex - 1)
        } else {
            // No previous history item exists
            null
        }
    }

    private fun reportWebExposure(moduleParams: ModuleParams?, pageUrl: String?) {
        // Works on copy() of the page params. The domain and URL extras are added only when both
        // the params and the URL are non-null.
        val pageParams = pageParams()?.copy()
        if (pageParams != null && pageUrl != null) {
            pageParams.extra["webDomain"] = Uri.parse(pageUrl).host.toString()
            pageParams.extra["webUrl"] = pageUrl
        }
        WebStatReporter.reportWebShow(pageParams, moduleParams, null)
    }

    private fun reportPlayEvent(
        moduleParams: ModuleParams?,
        event: String,
        pageUrl: String?,
        playType: String? = null
    ) {
        val pageParams = pageParams()?.copy()
        if (pageParams != null && pageUrl != null) {
            pageParams.extra["webDomain"] = Uri.parse(pageUrl).host.toString()
            pageParams.extra["webUrl"] = pageUrl
        }
        if (playType != null) {
            // Play type is mapped to a container code: "web" gives "4", "h5" gives "3", and any
            // other value gives "1". When playType is null, the key is not set here.
            val container: String = when (playType) {
                "web" -> {
                    "4"
                }

                "h5" -> {
                    "3"
                }

                else -> {
                    "1"
                }
            }
            pageParams?.extra?.put("playContainer", container)
        }
        // A missing page URL is sent as "-1".
        WebStatReporter.reportPlayClick(
            pageParams,
            moduleParams,
            null,
            event,
            null,
            pageUrl ?: "-1",
            null
        )
    }
}
