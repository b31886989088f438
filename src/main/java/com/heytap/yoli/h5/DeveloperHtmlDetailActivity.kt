/*
 * Shows a web page whose URL comes from the launching intent; for deep links it takes the URL from
 * a query parameter and rejects it unless it passes the domain allow-list and its scheme is not
 * file. onCreate parses the intent and starts the load, or loads the local error page when
 * offline, with a 20-second timeout; it then installs the WebView clients, the settings and the
 * JavaScript bridge. The client callbacks, the timeout runnable and the progress handler share the
 * timeoutPending, pageLoadable and showPreView flags. onDestroy releases the bridge, then detaches
 * and destroys the WebView.
 */
package com.heytap.yoli.h5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.browser.video.common.databinding.YoliVideocomActivityDeveloperHtmlDetailBinding
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.utils.NetworkObserver
import com.heytap.config.business.h5.DomainWhiteListManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.DetailBaseActivity
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.heytap.yoli.commoninterface.share.model.ShareInfo
import com.heytap.yoli.commoninterface.shortvideo.utils.ShareInfoParser
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo
import com.heytap.yoli.component.utils.UrlHandler
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.BaseWebViewClient
import com.dalreren.perftest.HtmlDetailJsApi
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.IApp
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.WebUrlUtils
import com.dalreren.perftest.WebViewWrapper
import java.util.Locale

/**
 * 测试详情
 */
@Route(path = "/YoliH5/detail_test")
class DeveloperHtmlDetailActivity : DetailBaseActivity(), AppLifecycleListener {

    /**
     * Inflated in onCreate; every other member dereferences it, so none of them may run before
     * onCreate has set it.
     */
    private lateinit var binding: YoliVideocomActivityDeveloperHtmlDetailBinding

    //代理结合实例
    private var h5Controller: H5Controller? = null
    /**
     * Created in initWebView and handed to H5Controller; onDestroy destroys it only after the
     * controller is released.
     */
    private var jsApiProxy: BaseJsApiProxy? = null

    private var shareInfo: ShareInfo? = null
    private var isAd = false
    private var adTitle: String? = null
    private var url: String? = null
    private var adId: String? = null
    private var source: String? = null
    private var shouldLaunchHome = false
    private var supportDark = false
    private var supportWebext = false
    private var isH5Tab = false
    /**
     * Set by onPageStarted and cleared by onPageFinished and onReceivedError; checkLoadTimeout
     * acts only while it is true, so a load that has already finished or failed is never replaced
     * by the error page.
     */
    private var timeoutPending = true
    /**
     * Set to false each time the error page is loaded: when offline, on a main-frame error, or on
     * timeout.
     */
    private var pageLoadable = true
    /**
     * Cleared by the first onPageFinished, after which progress updates no longer show the preview
     * placeholder again.
     */
    private var showPreView = true

    /**
     * Posted on the WebView 20 s after the online load in onCreate, and removed on page finish, on
     * error and in onDestroy.
     */
    private val timeoutRunnable = Runnable { checkLoadTimeout() }

    /**
     * Returns the same instance that was posted, so removeCallbacks in onDestroy matches the
     * pending callback.
     */
    fun getTimeoutRunnable(): Runnable {
        return timeoutRunnable
    }

    private fun checkLoadTimeout() {

        // For example, if after 20 s the activity is in front, progress is 35 and no finish or
        // error has arrived, the error page is loaded; at progress 50 or more the slow load is
        // left running.
        if (mIsFront && binding.webDetail.progress < 50 && timeoutPending) {
            binding.webDetail.loadUrl(ERROR_PAGE_URL);
            pageLoadable = false
            timeoutPending = false
        }
    }

    private fun launchHome() {
        val intent = Intent()
        // Starts the page class named by the app object; used only when shouldLaunchHome found no
        // current activity at creation.
        intent.setClassName(this@DeveloperHtmlDetailActivity, (ConfigProvider.getInstance().context as IApp).getCurrentPageName())
        startActivity(intent)

    }

    private fun initWebView() {
        // support_webext defaults to true, so the theme helper path is the usual one; force dark
        // is changed only while its feature flag is on, and it follows support_dark only when
        // webext is off.
        if (supportWebext) {
            H5ThemeHelper.initCustomTheme(WebViewWrapper(binding.webDetail), true)
            if( FeatureFlags2.isForceDarkEnabled()) {
                binding.webDetail.setForceDarkAllowed(false)
                if (AppUtilsVideo.isDarkMode(this)) {
                    binding.webDetail.setBackgroundColor(resources.getColor(2131102618));
                }
            }
        }else if(FeatureFlags2.isForceDarkEnabled()){
            binding.webDetail.setForceDarkAllowed(supportDark)
        }
        binding.webDetail.webViewClient = object : BaseWebViewClient(this@DeveloperHtmlDetailActivity) {
            override fun onPageFinished(view: WebView, webUrl: String) {
                super.onPageFinished(view, webUrl)
                // The share config is read only at progress 100. evaluateJavascript delivers a
                // JSON-encoded result, so an empty result or the text "null" hides the share
                // button.
                if (binding.webDetail.progress == 100) {
                    view.evaluateJavascript("javascript:window.__NUXT__.data[0].projectData.config") { value ->
                        shareInfo = if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value))
                            ShareInfoParser.parse(value) else null
                        binding.htmlShare.visibility = if (shareInfo != null) View.VISIBLE else View.GONE
                    }
                }
                timeoutPending = false
                showPreView = false

                // Gives the controller both the WebView's current URL and the URL that just
                // finished loading.
                view.url?.let {
                    h5Controller?.setUrl(it, webUrl)
                }
                if (isAd) {
                    pageLoadable
                }
                //通知公告Item类型特殊处理
                if (!"NoticeCommentPage".equals(source)) {
                    binding.title.text = view.title
                }
                // Cancels the timeout so it can no longer swap out a page that has loaded.
                binding.webDetail.removeCallbacks(timeoutRunnable)
                binding.loading.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, webUrl: String?, favicon: Bitmap?) {
                super.onPageStarted(view, webUrl, favicon)
                // Sets the flag again but does not post the runnable again, so only a runnable
                // still pending from onCreate can time out this load.
                timeoutPending = true
                binding.loading.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                timeoutPending = false
                // Only main-frame failures replace the page; a failed image or script still clears
                // the timeout but leaves the page shown.
                if (request.isForMainFrame) {
                    pageLoadable = false
                    binding.webDetail.loadUrl(ERROR_PAGE_URL)
                }
                binding.webDetail.removeCallbacks(timeoutRunnable)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                view.url?.let {
                    h5Controller?.setUrl(it, url)
                }
                // Lets UrlHandler decide; when the view has no context it returns false and the
                // WebView loads the URL itself.
                return view.context?.let { UrlHandler.handleUrl(it, view, url) } ?: false
            }
        }

        binding.webDetail.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {

                // At 100 the bar is hidden at once and the preview 100 ms later; below 100 the bar
                // shows the percentage.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.preView.postDelayed({ hidePreView() }, 100)
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                    // showPreView stays true only until the first onPageFinished, so later
                    // navigations do not bring the placeholder back.
                    if (showPreView) {
                        binding.preView.visibility = View.VISIBLE
                    }
                }
            }

            private fun hidePreView() {
                binding.preView.visibility = View.GONE
            }
        }
        initWebSettings(binding.webDetail.getSettings())

        /**
         * JsApiProxy 传入参数,接口调用需要传入这个参数
         */
        val proxy = JsApiProxy(binding.webDetail)
        jsApiProxy = proxy

        /**
         * host H5Controller 内部接口,H5Controller初始化需要传入此参数
         */
        val host: H5Controller.ChannelHost = object : H5Controller.ChannelHost {
            // Both the page URL and the page id fall back to an empty string when the intent had
            // no url.
            override fun getPageUrl(): String {
                return url ?: ""
            }
            override fun getStatsConfig(): HtmlDetailJsApi.PageResultListener? {
                return null
            }

            // HtmlDetailJsApi takes the page id as the page's url.
            override fun getPageId(): String {
                return url ?: ""
            }

            override fun getReportConfig(): HtmlDetailJsApi.LoadingListener? {
                return null
            }

            override fun getAppInfo(): PageStatistics {
                return this@DeveloperHtmlDetailActivity
            }

            override fun getActivity(): FragmentActivity {
                return this@DeveloperHtmlDetailActivity
            }
        }

        /**
         * 初始化JavaScript代理
         */
        val controller = H5Controller(proxy,host)
        // The controller and the activity share the same proxy; the controller's interfaces are
        // attached before the proxy is started.
        h5Controller = controller
        controller.attachInterfaces()
        //启动代理
        jsApiProxy?.startProxy(true)

        if (FeatureFlags2.isScrollListenerEnabled()) {
            // The top divider is visible only while the page is scrolled away from the top
            // (scrollY != 0).
            binding.webDetail.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                binding.topLine.setVisibility(if (scrollY != 0
                    ) View.VISIBLE else View.INVISIBLE)
            }
        }
    }

    private fun parseIntent(intent: Intent) {
        // Every boolean extra defaults to false except support_webext, which defaults to true.
        isAd = intent.getBooleanExtra("is_ad", false)
        adTitle = intent.getStringExtra("ad_title")
        url = intent.getStringExtra("url")

        adId = intent.getStringExtra("ad_id")
        supportDark = intent.getBooleanExtra("support_dark", false)
        supportWebext = intent.getBooleanExtra("support_webext", true)
        isH5Tab = intent.getBooleanExtra("is_h5_tab", false)
        source = intent.getStringExtra("source")
        ShortDramaLogger.e(
            TAG
        ) { "isSupportWebext = $supportWebext,isSupportDark = $supportDark" }
    }

    /**
     * Reopens the home page first when this activity was the only screen, so finishing does not
     * leave the task empty.
     */
    fun backClick(view: View?) {
        if (shouldLaunchHome) {
            launchHome()
        }
        finish()
    }

    /**
     * 配置一些基本web属性
     *
     * @param webSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    @CallSuper
    fun initWebSettings(webSettings: WebSettings): WebSettings {
        // Applied in initWebView, which onCreate calls after the first load has already started.
        webSettings.javaScriptEnabled = (true)
        webSettings.domStorageEnabled = (true)
        webSettings.setDomStorageEnabled(true) //开启DOM storage API功能
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        return webSettings
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change requests portrait orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = YoliVideocomActivityDeveloperHtmlDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersiveStatusBarUtils.setImmersive(this)
        lifecycle.addObserver(MarketDownloadManager)
        val intent = intent
        parseIntent(intent)
        setSwipeBackEnable(!isH5Tab)
        // True when the app object has no current activity, meaning this page was opened with no
        // other screen of the app open.
        shouldLaunchHome = (ConfigProvider.getInstance().context as IApp).getCurrentActivity() == null
        var mWebUrl: String
        var scheme: CharSequence = ""
        // For a deep link, url is replaced by the url query parameter of uri_data. An empty value
        // or one outside the allow-list finishes the activity, and so does a scheme such as " File
        // ", which trims and lowercases to file.
        if (intent.getBooleanExtra("from_deep_link", false)) {
            intent.getBooleanExtra("from_deep_link", false)
            val uriData = intent.getStringExtra("uri_data")
            val uri =
                if (uriData != null) Uri.parse(uriData) else null
            if (uri != null) {
                url = uri.getQueryParameter("url")
                if (TextUtils.isEmpty(url)) {
                    scheme = ""
                } else {
                    scheme = Uri.parse(url).scheme ?: ""
                }
                if (TextUtils.isEmpty(url) || !DomainWhiteListManager.isInWhiteList(url)) {
                    finish()
                    return
                } else if (!TextUtils.isEmpty(scheme)) {
                    mWebUrl = scheme.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())
                    if (FILE_SCHEME == mWebUrl) {
                        finish()
                        return
                    }
                }
            }
        }
        // Registered only in this case; onDestroy applies the same condition when it removes the
        // callback.
        if (shouldLaunchHome) {
            AppStateObserver.registerCallbackOnMainThread(this)
        }
        // Online: the URL loads and the timeout is posted for 20 * 1000 ms. Offline: the error
        // page loads directly and no timeout is posted.
        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            WebUrlUtils.loadUrl(binding.webDetail, url)
            binding.webDetail.postDelayed(timeoutRunnable, 20 * 1000L)
        } else {
            pageLoadable = false
            binding.webDetail.loadUrl(ERROR_PAGE_URL)
        }
        setFitsSystemWindows()
        initWebView()
    }

    private fun setFitsSystemWindows() {
        Companion.setFitsSystemWindows(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeout keeps it from calling loadUrl on a destroyed WebView.
        binding.webDetail.removeCallbacks(getTimeoutRunnable())
        lifecycle.removeObserver(MarketDownloadManager)
        if (shouldLaunchHome) {
            AppStateObserver.removeCallbackOnMainThread(this)
        }
        // The controller and the proxy are released while the WebView still exists, before it is
        // detached and destroyed.
        h5Controller?.release()
        jsApiProxy?.destroyProxy()
        (binding.webDetail.getParent() as? ViewGroup)?.removeView(binding.webDetail) //移除的关键代码
        binding.webDetail.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press is handled (repeatCount 0). It steps back through WebView history
        // unless the error page is showing, in which case the activity closes instead of returning
        // to the failed page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (binding.webDetail.canGoBack()) {
                if (ERROR_PAGE_URL != binding.webDetail.url) {
                    binding.webDetail.goBack()
                    return true
                }
            }
            if (shouldLaunchHome) {
                launchHome()
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pauses both the WebView and the controller; onResume resumes only the WebView.
        binding.webDetail.onPause()
        h5Controller?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webDetail.onResume()
    }

    /**
     * Behaves exactly like the back button: it may reopen home, then finishes.
     */
    fun finishClick(view: View?) {
        backClick(view)
    }

    fun shareClick(view: View?) {

    }

    /**
     * 是否支持左滑关闭
     *
     * @return true 支持，false不支持
     */
    override fun edgeSwipe(): Boolean {
        return true
    }

    /**
     * Registered as a listener only when shouldLaunchHome is true; both callbacks do nothing.
     */
    override fun onAppBackground(lastFocusedActivity: Activity) {}
    override fun onAppForeground(
        lastFocusedActivity: Activity,
        fromBackground: Boolean
    ) {
    }

    companion object {
        private const val TAG: String = "DeveloperHtmlDetailActivity"
        /**
         * Local asset page loaded when offline, on timeout and on main-frame errors; onKeyDown
         * compares the current URL with it.
         */
        private const val ERROR_PAGE_URL: String = "file:///android_asset/feedback_html/err.html"
        private const val FILE_SCHEME: String = "file"

        /**
         * 给 content 的第一个子 View 设置 fitsSystemWindows
         *
         * @param activity                     activity
         * @param needSetFitsSystemWindow      true 表示当前节点仍然使用系统默认的边距空间，即状态栏占位生效
         */
        fun setFitsSystemWindows(activity: Activity, needSetFitsSystemWindow: Boolean) {
            // Acts on the first child of the content view. Nothing happens when that child is
            // missing or the feature flag is off.
            val rootView = (activity.findViewById<ViewGroup>(android.R.id.content))
                .getChildAt(0)
            if (rootView != null) {
                if (FeatureFlags2.isFitsWindowsEnabled()) {
                    rootView.fitsSystemWindows = needSetFitsSystemWindow
                }
            }
        }
    }
}
