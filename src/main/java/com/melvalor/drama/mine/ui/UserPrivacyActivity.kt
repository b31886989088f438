/*
 * An activity shows a legal document (user agreement, privacy policy or third-party info list,
 * picked by the "flag_user_privacy" intent extra) in a WebView, gated by a consent dialog.
 * onCreate reads the type and sets the title and source info, then checkPrivacyOrLoad either
 * schedules the consent dialog or inflates the WebView stub and asks the view model for the
 * document URL. htmlLiveData delivers that URL, which is loaded and kept in pageUrl. Retry,
 * network reconnects and back navigation all depend on pageUrl. onDestroy takes down the dialog,
 * cookies, JS bridge and WebView in order.
 */
package com.melvalor.drama.mine.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.px
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.heytap.yoli.commoninterface.splash.interfaces.DialogClickType
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.UrlHandler
import com.heytap.yoli.component.view.PageStatus
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.BaseWebViewClient
import com.dalreren.perftest.CommonJsApi
import com.dalreren.perftest.DialogViewHelper
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.PdfViewerHelper
import com.dalreren.perftest.PermissionDialogHelper
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.hasText
import com.dalreren.perftest.StatusBarHelper
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActUserprofilePrivacyBinding
import com.melvalor.drama.mine.databinding.MineActUserprofilePrivacyWebviewBinding
import com.melvalor.drama.mine.viewmodel.UserPrivacyViewModel

@SwipeBack(false)
@Route(path = "/yoliUserProfile/user_privacy")
class UserPrivacyActivity : BaseFlexibleActivity(), NetworkObserver.INetworkObserver {

    /**
     * Assigned in onCreate before anything else reads it, because every other method touches views
     * through it.
     */
    private lateinit var binding: MineActUserprofilePrivacyBinding
    /**
     * URL last delivered by htmlLiveData. While it is null or empty, retry and reconnect fetch the
     * URL again instead of reloading. Back navigation compares it with the WebView's current URL
     * to detect the top document.
     */
    private var pageUrl: String? = null
    private val viewModel: UserPrivacyViewModel by viewModels { UserPrivacyViewModel.FACTORY }
    /**
     * Replaced on each checkPrivacyOrLoad call and cleared in onDestroy; while it is showing,
     * reconnects do not start loading.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Overwritten in onCreate from the intent extra, or -1 when the extra is absent. It is passed
     * to every getPrivacyUrl call.
     */
    private var privacyType = 2
    /**
     * Set in initWebView. It receives URL changes from the WebView client and is removed from the
     * WebView in onDestroy.
     */
    private var jsInterface: WebPageJsInterface? = null
    private var sourceInfo: SourcePageInfo? = null
    private var jsApiProxy: JsApiProxy? = null
    /**
     * Filled by the stub's inflate listener registered in onCreate, not by ensureWebViewBinding
     * itself.
     */
    private var webviewBinding: MineActUserprofilePrivacyWebviewBinding? = null
    /**
     * Guards the ViewStub so it is inflated at most once, since a stub that has already replaced
     * itself cannot be inflated again.
     */
    private var webviewInflated = false


    /**
     * Shows the consent dialog only when both stored consent checks fail; otherwise it goes
     * straight to the WebView and the URL fetch.
     */
    private fun checkPrivacyOrLoad() {
        if (!isPrivacyAccepted() && !AppSpStore.isPrivacyAgreed()) {
            if (alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
            }
            val resource: Resources = resources
            val metrics: DisplayMetrics = resource.displayMetrics
            // Setting scaledDensity to density makes sp sizes resolve like dp, so the system font
            // scale no longer enlarges text laid out afterwards with these resources.
            metrics.scaledDensity = metrics.density
            alertDialog = AlertDialogFactory.DialogParams().run {
                setView(DialogViewHelper.createContentView(this@UserPrivacyActivity))

                setPositiveButton(R.string.agree) { dialog, _ -> onAgreeClicked(dialog) }
                setNegativeButton(R.string.disagree) { dialog, _ -> onDisagreeClicked(dialog) }
                // Neither back nor an outside touch can close it, so the agree and disagree
                // buttons are the only ways out.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                build()
            }.createDialog(this)
            // Shows the dialog after a 500 ms delay on the main thread. It is skipped when the
            // activity is already finishing or destroyed, so nothing is attached to a dying window.
            AppExecutors.runOnMainThread(object :
                BackgroundTask2("") {
                override fun execute() {
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    alertDialog?.show()
                    DialogViewHelper.onDialogShown(alertDialog)
                    PermissionDialogHelper.trackDialog(
                        this@UserPrivacyActivity,
                        sourceInfo,
                        "02",
                        "权限知悉弹窗"
                    )
                }
            }, 500)
        } else {
            // The WebView is inflated before the fetch so the htmlLiveData observer finds a
            // binding when the URL arrives.
            ensureWebViewBinding()
            if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                viewModel.getPrivacyUrl(privacyType)
            } else {
                setPageStatus(PageStatus.NONET)
            }
        }


    }

    /**
     * Starts the fetch and shows loading before saving consent. The WebView is inflated later,
     * when the htmlLiveData observer calls ensureWebViewBinding.
     */
    private fun onAgreeClicked(dialog: DialogInterface) {
        viewModel.getPrivacyUrl(privacyType)
        setPageStatus(PageStatus.LOADING)
        AppSpStore.saveAgreeState(true, true)
        PermissionDialogHelper.showDialog(
            this@UserPrivacyActivity,
            sourceInfo,
            "02",
            "权限知悉弹窗",
            DialogClickType.AGREE.value
        )
        dialog.dismiss()
    }

    private fun onDisagreeClicked(dialog: DialogInterface) {
        // Declining saves a false agree state, reports the DISAGREE click and then closes the
        // activity, so the document is never loaded.
        AppSpStore.saveAgreeState(false, true)
        PermissionDialogHelper.showDialog(
            this@UserPrivacyActivity,
            sourceInfo,
            "02",
            "权限知悉弹窗",
            DialogClickType.DISAGREE.value
        )
        dialog.dismiss()
        finish()
    }

    /**
     * CookieManager is process-wide, so this removes the cookies of every WebView in the app, not
     * only this page's.
     */
    private fun clearCookies() {
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().removeAllCookie()
        CookieSyncManager.getInstance().sync()
    }

    private fun setupLongClickListener(view: WebView) {
        // Together with onWebViewLongClick returning true, this suppresses the WebView's default
        // long-press behaviour such as text selection.
        view.isLongClickable = true
        view.setOnLongClickListener { v -> onWebViewLongClick(v) }
    }

    // Consumes every long click on the WebView.
    private fun onWebViewLongClick(view: View): Boolean = true

    /**
     * The first call inflates the stub. The inflate listener sets webviewBinding synchronously
     * inside inflate(), so initWebView runs right away with pageUrl, or "" when nothing has been
     * fetched yet. Later calls only return the cached binding.
     */
    private fun ensureWebViewBinding(): MineActUserprofilePrivacyWebviewBinding? {
        if (!webviewInflated) {
            binding.webviewLayoutStub.inflate()
            webviewBinding?.let { wb ->
                initWebView(wb.root, pageUrl ?: "")
            }
            webviewInflated = true
        }
        return webviewBinding
    }

    private fun isPrivacyAccepted(): Boolean {
        // When a privacy-agree string is stored, acceptance needs the check state plus
        // isPrivacyAgreed; otherwise the check state plus hasAgreedPrivacy is used.
        return if (!TextUtils.isEmpty(AppSpStore.getPrivacyAgree())) {
            AppSpStore.isPrivacyCheckState() && AppSpStore.isPrivacyAgreed()
        } else {
            AppSpStore.isPrivacyCheckState() && AppSpStore.hasAgreedPrivacy()
        }
    }

    private fun initWebView(view: View, url: String) {
        val webView: WebView = view.findViewById(R.id.webview)
        val topHead: View = view.findViewById(R.id.top_head)
        // This band is painted in the window colour until 500 ms after loading reaches 100%, when
        // it is hidden.
        topHead.setBackgroundColor(windowBgColor)

        setupLongClickListener(webView)

        H5ThemeHelper.initTheme(webView, true)
        webView.webViewClient = object : BaseWebViewClient(this@UserPrivacyActivity) {

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Failed subresources such as images or scripts are ignored; only a main-frame
                // error switches to the failure view.
                if (!request.isForMainFrame) {
                    return
                }
                setPageStatus(PageStatus.FAILURE)
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // UrlHandler gets the first chance at the URL. A .pdf link is always opened by
                // PdfViewerHelper and consumed, whatever UrlHandler returned. Otherwise the JS
                // interface is told about the navigation when the WebView already has a URL and
                // the handler did not take it. Returning false lets the WebView load the link
                // itself.
                val handleResult = UrlHandler.handleUrl(view.context, view, url, true)
                val oldUrl: String? = view.url

                val newUrl: String? = view.url
                if (url.endsWith(".pdf")) {
                    PdfViewerHelper.openPdf(this@UserPrivacyActivity, url)
                    return true
                }
                if (!TextUtils.isEmpty(oldUrl) && !handleResult) {
                    val jsInterface = jsInterface
                    jsInterface?.setUrl(newUrl, url)
                }
                return handleResult
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Reports the finished URL to the JS interface so the page bridge tracks the
                // document actually shown.
                super.onPageFinished(view, url)
                val jsInterface = jsInterface
                jsInterface?.setUrl(view.url, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100% the SUCCESS status falls into setPageStatus's else branch and hides the
                // status view. Every smaller progress step shows loading again.
                if (newProgress == 100) {
                    setPageStatus(PageStatus.SUCCESS)
                    topHead.postDelayed({ topHead.visibility = View.GONE }, 500)
                } else {
                    setPageStatus(PageStatus.LOADING)
                }
            }
        }

        // One proxy serves both bridge objects: each is registered with the proxy and exposed to
        // page scripts under its own jsName. The proxy is destroyed in onDestroy.
        jsApiProxy = JsApiProxy(webView)
        val jsApi = CommonJsApi(jsApiProxy!!, url)
        val webPageJsInterface = WebPageJsInterface(jsApiProxy)
        webPageJsInterface.setActivity(this@UserPrivacyActivity)
        webView.addJavascriptInterface(webPageJsInterface, webPageJsInterface.jsName)
        jsApiProxy?.addApi(jsApi, webPageJsInterface)
        jsInterface = webPageJsInterface

        webView.addJavascriptInterface(jsApi, jsApi.jsName)
        val settings = webView.settings
        configureWebSettings(settings)

        if (FeatureFlags2.isEnabled()) {
            // The threshold is 10 px converted for the device density and is passed to every
            // scroll callback.
            val translationY = 10.px
            webView.setOnScrollChangeListener { scrollView, x, y, oldX, oldY ->
                onWebViewScrolled(translationY, scrollView, x, y, oldX, oldY)
            }
        }
    }

    // Fades the top line in as the page scrolls past a 20px offset, reaching full alpha after the threshold.
    private fun onWebViewScrolled(threshold: Int, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Below 20px of scroll the offset is negative, so the alpha is held at zero.
        val offset = scrollY - 20
        // For example, with a threshold of 30, scrollY 35 gives offset 15 and alpha 0.5, and
        // scrollY 50 or more gives alpha 1.0.
        updateTopLineAlpha(if (offset >= threshold) 1.0f else (offset.toFloat() / threshold).coerceAtLeast(0f))
    }

    @CallSuper
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(settings: WebSettings) {
        // JavaScript and DOM storage are required by the page's scripts and the JS bridges.
        // textZoom 100 keeps page text at 100% whatever the system font size.
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setDomStorageEnabled(true)
            textZoom = 100
        }

    }

    private fun updateTopLineAlpha(alpha: Float) {
        // Horizontal margins shrink as alpha grows. Alpha 0 keeps the full dimen_12dp inset, alpha
        // 0.5 halves it, and alpha 1 spreads the line edge to edge.
        val margin = ResourceResolver.getDimension2(R.dimen.dimen_12dp)
        val params = binding.topLine.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            (margin * (1 - alpha)).toInt(),
            params.topMargin,
            (margin * (1 - alpha)).toInt(),
            params.bottomMargin
        )
        // The params are assigned back so the changed margins cause a relayout.
        binding.topLine.layoutParams = params
        binding.topLine.alpha = alpha
    }

    private fun setPageStatus(status: PageStatus) {
        // The view is made visible first; any status without its own branch, such as SUCCESS,
        // hides it again.
        binding.pageStatus.visibility    = View.VISIBLE
        when (status) {
            PageStatus.LOADING -> binding.pageStatus.showLoading()
            PageStatus.FAILURE -> {
                binding.pageStatus.showFailureDefault()
                binding.pageStatus.setRetryText(R.string.retry_btn)
            }
            PageStatus.NONET -> {
                binding.pageStatus.showNoNetworkDefault()
                binding.pageStatus.setRetryText(R.string.no_network_retry_btn)
            }
            else -> binding.pageStatus.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. With -1 or any value other than 2, 1 and 9, the title stays
        // empty and sourceInfo stays null.
        privacyType = intent.getIntExtra("flag_user_privacy", -1)
        super.onCreate(savedInstanceState)
        ImmersiveStatusBarUtils.setImmersive(this)
        setNormalWindowBgColor(ResourceResolver.getColor(R.color.color_white))

        binding = MineActUserprofilePrivacyBinding.inflate(layoutInflater)
        // Registered before anything can inflate the stub, so webviewBinding is set by the time
        // ensureWebViewBinding reads it.
        binding.webviewLayoutStub.setOnInflateListener { _, inflated ->
            webviewBinding = MineActUserprofilePrivacyWebviewBinding.bind(inflated)
        }
        setContentView(binding.root)

        var title = ""
        when (privacyType) {
            2 -> {
                title = getString(R.string.mine_setting_user_protocol)
                sourceInfo = SourcePageInfo("8004", "", "", 0, "-1", 0, 0)
            }
            1 -> {
                title = getString(R.string.mine_setting_privacy_policy)
                sourceInfo = SourcePageInfo("8005", "", "", 0, "-1", 0, 0)
            }
            9 -> {
                title = getString(R.string.third_info_collection_list)
                sourceInfo = SourcePageInfo("", "", "", 0, "-1", 0, 0)
            }
        }

        StatusBarHelper.setupToolbarWithTitleText(this, binding.containerLayout, title)


        // Runs before the htmlLiveData observer is attached. A value the view model has already
        // posted is still delivered, because LiveData hands its latest value to a new active
        // observer.
        checkPrivacyOrLoad()

        binding.pageStatus.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            // Offline, only a toast is shown and the status view stays as it was. Online, the URL
            // is fetched or, if known, reloaded.
            override fun onRetry(rootView: View, showTheme: Boolean) {
                if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                    setPageStatus(PageStatus.LOADING)
                    if (pageUrl.isNullOrEmpty()) {
                        viewModel.getPrivacyUrl(privacyType)
                    } else {
                        pageUrl?.let {
                            ensureWebViewBinding()
                            webviewBinding?.webview?.loadUrl(it)
                        }
                    }
                } else {
                    NetworkUtils.showNoNetworkToast()
                }
            }
        }, true)

        viewModel.htmlLiveData.observe(this) { url: String? ->
            ensureWebViewBinding()?.let { wb ->
                if (url.hasText()) {
                    url?.let{  wb.webview.loadUrl(it) }
                    pageUrl = url
                } else {
                    setPageStatus(PageStatus.FAILURE)
                }
            }
        }

        // Paired with unregisterObserver at the end of onDestroy.
        registerObserver()
    }

    private fun registerObserver() {
        NetworkObserver.getInstance().registerObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed first so no dialog window outlives the activity.
        alertDialog?.dismiss()
        alertDialog = null
        clearCookies()
        jsApiProxy?.destroyProxy()
        jsApiProxy = null

        // Checked because ensureWebViewBinding would otherwise inflate the stub only to destroy
        // it.
        if (webviewInflated) {
            ensureWebViewBinding()?.let { wb ->
                val webview = wb.webview
                (webview.parent as? ViewGroup)?.removeView(webview)
                webview.stopLoading()
                jsInterface?.let {
                    webview.removeJavascriptInterface(it.jsName ?: "")
                    jsInterface = null
                }
                webview.webChromeClient = null
                webview.settings.javaScriptEnabled = false
                webview.clearCache(true)
                webview.destroy()
            }
        }

        NetworkObserver.getInstance().unregisterObserver(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event is handled. On the top document (pageUrl equals the current
        // URL) the activity finishes. With history and not on the error page, it goes back. On the
        // error page it finishes. Otherwise default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            val webView = ensureWebViewBinding()?.webview
            if (!TextUtils.isEmpty(pageUrl) && (pageUrl == webView?.url)) {
                finish()
                return true
            } else if (webView?.canGoBack() == true && ERROR_PAGE_URL != webView.url) {
                webView.goBack()
                return true
            } else if (ERROR_PAGE_URL == webView?.url) {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNetworkChanged(connected: Boolean, networkType: Int, subType: Int, isFirstConnect: Boolean) {
        // On reconnect, loading restarts with a new URL fetch or a reload of pageUrl, unless the
        // consent dialog is showing. Disconnects are ignored here.
        if (connected && alertDialog?.isShowing != true) {
            setPageStatus(PageStatus.LOADING)
            if (pageUrl.isNullOrEmpty()) {
                viewModel.getPrivacyUrl(privacyType)
            } else {
                pageUrl?.let {
                    ensureWebViewBinding()?.webview?.loadUrl(it)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // This also inflates the WebView if it is not inflated yet.
            val webView = ensureWebViewBinding()?.webview ?: return false
            // The page closes on the top document; otherwise WebView history is stepped back.
            if (!TextUtils.isEmpty(pageUrl) && (pageUrl == webView.url)) {
                finish()
                return true
            }
            // Unlike the back key, every remaining case here finishes, including the error page
            // and a WebView with no history.
            if (webView.canGoBack() && ERROR_PAGE_URL != webView.url) {
                webView.goBack()
                return true
            } else {
                finish()
                return true
            }
        }
        return false
    }

    override fun trackPageID(): String {
        return when (privacyType) {
            // These IDs match the source page IDs set in onCreate; type 9 and unknown types use
            // the base class ID.
            2 -> "8004"
            1 -> "8005"
            else -> super.trackPageID()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Local asset page that back and up navigation treat as terminal: they never call goBack
         * while it is showing.
         */
        private const val ERROR_PAGE_URL = "file:///android_asset/feedback_html/err.html"
    }
}
