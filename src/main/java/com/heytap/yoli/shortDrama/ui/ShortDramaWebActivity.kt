/*
 * Shows a drama page from an intent-supplied URL in a web view, with a loading or error state view
 * in front of it until the page is ready. The page URL is loaded only from the view model's
 * ad-block script callback. That script is then injected when a page starts, after it finishes,
 * and when the page's JavaScript bridge reports that loading has closed. Page events go through
 * the nested WebViewCallbacks, which also asks the page to find a video and hosts its full-screen
 * view. Reloads come from the state view's reload action and from network changes. Intent extras
 * must be read before the web view is set up, because the bridge copies moduleParams at that
 * point.
 */
package com.heytap.yoli.shortDrama.ui

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.playlet.ui.base.BaseShortDramaActivity
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaWebViewModel
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.hasText
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ActivityShortDramaWebBinding
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.widget.PictorialWebView
import com.melvalor.drama.widget.WebDramaCommonJS
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import org.json.JSONObject
import java.util.regex.Pattern

@Route(path = "/shortDrama/detail_web")
class ShortDramaWebActivity : BaseShortDramaActivity(), NetworkUtils.OnNetworkStatusChangedListener {
    companion object {
        private const val TAG = "ShortDramaWebActivity"
        private const val SOURCE_WEB1 = "web1"
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        private const val ERROR_CODE_KEY = "errorCode"
        private const val DESCRIPTION_KEY = "description"
        private const val FAILING_URL_KEY = "failingUrl"

        private const val JS_INTERFACE_NAME = "MELVALOR_SHORT_VIDEO"
        private const val FIND_VIDEO_CONFIG_KEY = "findVideo_config"

        private const val JS_GET_JUMP_BOX_HTML =
            "javascript:document.getElementsByClassName('jump_box')[0].innerHTML"

        /**
         * Caps the full-screen polling: the first check runs 4000 ms after page finish and each
         * later one runs RETRY_DELAY_MS apart, so the page's findVideo runs at most five times, at
         * about 4, 6, 8, 10 and 12 seconds.
         */
        private const val MAX_FULL_SCREEN_TRIES = 5
        private const val RETRY_DELAY_MS = 2000L
    }

    private lateinit var dramaId: String
    /**
     * Defaults to 3 when the extra is absent.
     */
    private var dramaType: Int = 3
    private var source: String? = null
    private var dramaJumpUrl: String? = null

    /**
     * Stays null unless the intent carries a ModuleParams under "sModuleParams". It is passed to
     * the JavaScript bridge once, in initWebView.
     */
    var moduleParams: ModuleParams? = null

    private val binding: ActivityShortDramaWebBinding by lazy {
        ActivityShortDramaWebBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<ShortDramaWebViewModel> { ViewModelProvider.NewInstanceFactory() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersiveStatusBarUtils.setImmersive(this)
        setSwipeBackEnable(false)
        StatusBarHelper.setupToolbarWithTitleText(this, findViewById<ViewGroup>(2131364091), "")

        // Must run before initWebView, which hands moduleParams to the bridge, and before loadUrl,
        // which needs dramaJumpUrl.
        readIntentExtras()
        initWebView()
        setupReloadListener()
        loadUrl()

        NetworkUtils.registerNetworkStatusChangedListener(this)
        
        // The widget is added only when the extra equals 1, the manager supports adding widgets,
        // and the server config enables desk cards. The return@run leaves only the run block, not
        // onCreate.
        if (intent?.getIntExtra("add_widget", 0) == 1) {
            FollowDramaWidgetManager.getInstance().run {
                if (isSupportAddWidget().not()) {
                    return@run
                }
                if (ShortDramaServerConfigManager.isDeskCardEnabled()) {
                    addWidget(this@ShortDramaWebActivity, 5)
                }
            }
        }
    }

    private fun readIntentExtras() {
        // A missing dramaId becomes an empty string, so the lateinit field is always set before
        // pageParams reads it.
        dramaId = intent?.getStringExtra("dramaId") ?: ""
        dramaType = intent?.getIntExtra("dramaType", 3) ?: 3
        source = intent?.getStringExtra("source")
        dramaJumpUrl = intent?.getStringExtra("dramaJumpUrl")

        val modelParams = intent?.getSerializableExtra("sModuleParams") as? ModuleParams
        if (modelParams != null) {
            moduleParams = modelParams
        }
    }

    private fun initWebView() {
        // Blocks script in file URLs from reading content from any origin.
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.setOnLoadListener(WebViewCallbacks(this))

        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            showDownloadToast(url, userAgent, contentDisposition, mimeType, contentLength)
        }
        
        // The same bridge object is registered under two JavaScript names, so page script can
        // reach it through either one. The polling in WebViewCallbacks calls findVideo through
        // JS_INTERFACE_NAME.
        val commonJS = WebDramaCommonJS(binding.webView)
        commonJS.moduleParams = moduleParams
        commonJS.closeLoadingListener = object : WebDramaCommonJS.CloseLoadingListener {
            override fun onCloseLoading() {
                // When the page reports that loading has closed, the ad-block script is injected
                // after a 300 ms delay. The web view is revealed only once that injection has
                // completed.
                binding.webView.postDelayed({
                    evaluateADBlockJS(binding.webView, "melvalor_webview_inject_scripts") {
                        showWebView()
                    }
                }, 300)
            }
        }

        binding.webView.addJavascriptInterface(
            commonJS,
            "OppoWebPage"
        )
        binding.webView.addJavascriptInterface(commonJS, JS_INTERFACE_NAME)
    }

    /**
     * Puts the state view into loading first, because showWebView swaps the views only while that
     * state is loading. With a null dramaJumpUrl, the spinner stays and nothing loads.
     */
    private fun loadUrl() {
        binding.stateView.showLoading()
        dramaJumpUrl?.let {
            ShortDramaLogger.logInfoMsg(TAG, "initData: url=$it")
            // The page request is made from the callback given to loadAdBlockJS, so the URL loads
            // only when the view model invokes it.
            viewModel.loadAdBlockJS(it) {
                binding.webView.loadUrl(it)
            }
        }
    }

    /**
     * Only reads the jump_box HTML for the web1 source, and only logs the result.
     */
    private fun checkWebContent(view: WebView?, url: String?) {
        ShortDramaLogger.logDebug(TAG) { "checkWebContent: url=$url" }
        if (source == SOURCE_WEB1 && view != null) {
            view.evaluateJavascript(JS_GET_JUMP_BOX_HTML) {
                ShortDramaLogger.logDebug(TAG) { "checkWebContent: jump_box=$it" }
            }
        }
    }

    /**
     * Runs the callback exactly once on every path. With no script (null) or an empty script, it
     * runs at once. With a script and a web view, it runs after evaluation completes. With a
     * script but no web view, it falls through and runs at once.
     */
    private fun evaluateADBlockJS(webView: WebView?, jsName: String?, callback: (() -> Unit)? = null) {
        viewModel.adBlockJs?.let {
            ShortDramaLogger.logDebug(TAG) { "evaluateADBlockJS--$jsName" }
            if (it.isNotEmpty()) {
                if (webView != null) {
                    webView.evaluateJavascript("javascript: $it") {
                        callback?.invoke()
                    }
                    return
                }
            } else {
                callback?.invoke()
                return
            }
        }

        callback?.invoke()
    }

    /**
     * Builds a JSON string with the error code, description and failing URL under fixed keys.
     */
    private fun buildErrorMessage(errorCode: Int, description: String, failingUrl: String): String {
        return JSONObject().apply {
            put(ERROR_CODE_KEY, errorCode)
            put(DESCRIPTION_KEY, description)
            put(FAILING_URL_KEY, failingUrl)
        }.toString()
    }

    /**
     * Receives the web view's page events and keeps the full-screen polling state for each page.
     * The activity owns it, and it reaches the activity's private members directly.
     */
    private class WebViewCallbacks(private val activity: ShortDramaWebActivity) : PictorialWebView.PageEvents {

        private var tryFullTimes = 0
        /**
         * Once true, polling stops. It is set when a custom view is shown or when polling sees one
         * visible, and cleared only in shouldOverrideUrl.
         */
        private var isFullScreenShown = false // 记录全屏是否展示过

        override fun onPageFinished2(view: WebView?, url: String?) {
            val adBlockJS = activity.viewModel.adBlockJs
            // Without a script, the page is shown at once. Otherwise it is shown 300 ms after
            // injection finishes, and the jump_box check runs after injection too.
            if (adBlockJS.isNullOrEmpty()) {
                activity.showWebView()
                activity.checkWebContent(view, url)
            } else {
                activity.evaluateADBlockJS(view, "melvalor_webview_inject_scripts") {
                    activity.binding.stateView.postDelayed(
                        { activity.showWebView() },
                        300
                    )
                    activity.checkWebContent(view, url)
                }
            }
            // Fetches the find-video config script and evaluates it only when it has text. The
            // result is only logged.
            activity.viewModel.fetchStaticFile(FIND_VIDEO_CONFIG_KEY) {
                if (it.hasText()) {
                    view?.evaluateJavascript("javascript:$it") { result ->
                        ShortDramaLogger.logDebug(TAG) {
                            "evaluateExtractJS:${FIND_VIDEO_CONFIG_KEY} extract JS--$result"
                        }
                    }
                }
            }
            tryToFullScreen()
        }

        override fun onProgressChanged2(view: WebView?, progress: Int) {
        }

        /**
         * Hides the page and shows the state view. The no-network view keeps its subtitle; the
         * other failure view shows a fixed message and hides the subtitle.
         */
        override fun onReceivedError2(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            ShortDramaLogger.logDebug(TAG) { "onReceivedError: errorCode=$errorCode, description=$description" }

            activity.binding.webView.visibility = View.GONE
            activity.binding.stateView.visibility = View.VISIBLE

            if (!NetworkUtils.isNetworkAvailable()) {
                activity.binding.stateView.findViewById<View>(R.id.tv_emptyview_subtitle).visibility = View.VISIBLE
                activity.binding.stateView.showNoNetworkDefault()
            } else {
                activity.binding.stateView.showFailureDefault()
                activity.binding.stateView.setMsgText(activity.getString(R.string.sd_un_no_net))
                activity.binding.stateView.findViewById<View>(R.id.tv_emptyview_subtitle).visibility = View.GONE
            }
        }

        override fun onCustomViewHidden() {
            activity.exitFullScreen()
        }

        /**
         * Accepts only one full-screen view at a time. A second request is dismissed at once
         * through its own callback, and the first view stays.
         */
        override fun onCustomViewShown(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            val fullView = activity.customView
            if (fullView != null) {
                callback?.onCustomViewHidden()
                return
            }
            activity.customView = view
            activity.binding.flFull.visibility = View.VISIBLE
            activity.binding.flFull.addView(activity.customView)
            isFullScreenShown = true
        }

        /**
         * The toolbar title follows the page title, with the site-name suffix removed.
         */
        override fun onReceivedTitle2(view: WebView?, title: String?) {
            title?.let {
                val toolbar = activity.binding.root.findViewById<COUIToolbar>(R.id.toolbar)
                toolbar.title = it.removeSuffix()
            }
        }

        /**
         * Finds the first match of a dash plus a fixed site name, with any spaces around it, and
         * removes every occurrence of that exact text. For example, "Name - <site>" becomes
         * "Name". Titles without a match are returned unchanged.
         */
        private fun String.removeSuffix(): String {
            val pattern = Pattern.compile("\\s*-\\s*可可影视\\s*")
            val matcher = pattern.matcher(this)
            return if (matcher.find()) {
                this.replace(matcher.group(), "")
            } else {
                this
            }
        }

        /**
         * Each navigation puts the loading state back in front and injects the ad-block script
         * early. No callback is passed here, so the page is not revealed from this call.
         */
        override fun onPageStarted2(view: WebView?) {
            activity.binding.webView.visibility = View.GONE
            activity.binding.stateView.visibility = View.VISIBLE
            activity.binding.stateView.showLoading()
            activity.evaluateADBlockJS(view, "melvalor_webview_inject_scripts")
        }

        /**
         * URLs accepted by isAdBlocked are loaded by the web view (false is returned), and the
         * full-screen polling is reset for the new page. Any other URL, including null, is
         * reported as a search exposure and not loaded in the web view.
         */
        override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
            ShortDramaLogger.logInfoMsg(TAG, "shouldOverrideUrlLoading :$url")
            url?.let {
                if (activity.viewModel.isAdBlocked(it)) {
                    isFullScreenShown = false
                    tryFullTimes = 0
                    return false
                }
            }
            ProviderRegistry.getProvider(ISearchModuleProvider::class.java).reportSearchExpose(activity.pageParams(), url)
            return true
        }

        override fun onReceivedSslError2(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError2(view, handler, error)
        }

        /**
         * Reschedules itself while the page's custom view is not visible. When the count reaches
         * MAX_FULL_SCREEN_TRIES, it resets to 0 and stops, so a later page finish starts a fresh
         * cycle.
         */
        @Synchronized
        private fun tryToFullScreen() {
            if (isFullScreenShown) {
                return
            }
            if (tryFullTimes >= MAX_FULL_SCREEN_TRIES) {
                tryFullTimes = 0
                return
            }

            // The first check waits 4000 ms, which gives the page time to render; later checks
            // wait RETRY_DELAY_MS.
            val delayMs = if (tryFullTimes == 0) 4000L else RETRY_DELAY_MS

            activity.binding.webView.postDelayed({
                if (isFullScreenShown) {
                    return@postDelayed
                }
                try {
                    val fullView = activity.customView
                    // Visibility is checked before each findVideo call, so the effect of one call
                    // is seen only on the next scheduled check.
                    if (fullView?.visibility == View.VISIBLE) {
                        isFullScreenShown = true
                        tryFullTimes = 0
                    } else {
                        tryFullTimes++
                        if (ProviderRegistry.getProvider(IAppService::class.java).isForeground()) {
                            ShortDramaLogger.logDebug(TAG) { "tryToFullScreen:tryFullTimes--$tryFullTimes" }
                            activity.binding.webView.evaluateJavascript("javascript:MELVALOR_SHORT_VIDEO.findVideo()")
                            tryToFullScreen()
                        }
                    }
                } catch (e: Throwable) {
                    ShortDramaLogger.logErrorMsg(TAG, "${e.message}")
                }
            }, delayMs)
        }
    }

    /**
     * The web view is detached from its parent and stopped before destroy, and the network
     * listener registered in onCreate is removed.
     */
    override fun onDestroy() {
        binding.webView.release()
        val webView = binding.webView
        val parent = webView.parent
        if (parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        ShortDramaLogger.logInfoMsg(TAG, "webview onPause")
        // Requiring a user gesture while paused keeps the page from starting media in the
        // background. onResume sets it back to false.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = true
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        ShortDramaLogger.logInfoMsg(TAG, "webview onResum")
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.onResume()
    }

    /**
     * Does nothing when no custom view is held. Otherwise it hides and removes the view and clears
     * the field, which lets onCustomViewShown accept a new one.
     */
    private fun exitFullScreen() {
        customView?.let {
            binding.flFull.visibility = View.GONE
            customView?.visibility = View.GONE
            binding.flFull.removeAllViews()
            customView = null
        }
    }

    /**
     * Swaps to the web view only while the state view is loading, so a late call cannot hide an
     * error state shown by onReceivedError.
     */
    private fun showWebView() {
        if (binding.stateView.isLoading()) {
            binding.webView.visibility = View.VISIBLE
            binding.stateView.stopLoading()
            binding.stateView.visibility = View.GONE
        }
    }

    private fun showDownloadToast(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        ToastEx.makeText(
            ContextListenerHub.getInstance().getContext(), R
                .string.sd_video_download, Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Holds the page's current full-screen view. It is set and cleared by WebViewCallbacks and
     * exitFullScreen, and read by the polling.
     */
    private var customView: View?= null

    private fun setupReloadListener() {
        binding.stateView.setOnReloadListener {
            loadUrl()
        }
    }

    override fun onDisconnected() {
    }

    /**
     * Any network type change reloads the page from the start through the ad-block script step.
     */
    override fun onNetworkStatusChanged(lastNetworkType: NetworkUtils.NetworkType, networkType: NetworkUtils.NetworkType) {
        loadUrl()
    }

    /**
     * Returns null when the base class has no page params. Missing extras are reported as "-1",
     * and the returned copy replaces pageID and extra.
     */
    override fun pageParams(): PageParams? {
        val oldPageParams = super.pageParams() ?: return null
        val report = mutableMapOf<String, String>()
        report["sid"] = dramaId
        report["sidName"] = intent.getStringExtra("dramaTitle") ?: "-1"
        report["url"] = dramaJumpUrl ?: "-1"
        report["pageProvider"] = source ?: "-1"
        report["sposition"] = intent.getStringExtra("sposition") ?: "-1"
        dramaJumpUrl?.let {
            try {
                // A parse failure is ignored, so only webDomain is left out of the report while
                // webUrl is still added.
                report["webDomain"] = "${Uri.parse(it).host}"
            } catch (e: Throwable) {
            }
            report["webUrl"] = it

        }
        return oldPageParams.copy(
            pageID = "外部H5页面",
            extra = report
        )

    }

    /**
     * Fixed identifier used for page tracking.
     */
    override fun trackPageID(): String {
        return "page_h5_dramadetail"
    }
}
