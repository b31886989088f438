package com.heytap.yoli.h5

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.DetailBaseActivity
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.h5.databinding.YoliH5ActivityHtmlDetailBinding
import com.heytap.yoli.h5.utils.ProgressBarIndicator
import com.dalreren.perftest.BaseWebViewClient
import com.dalreren.perftest.HtmlDetailJsApi
import kotlinx.coroutines.launch

/**
 * The web page screen: shows the page named by the intent's "url" extra, or by the "url" query of
 * a deep link's "uri_data", in a WebView. The app's activity tracker takes it as its page screen:
 * the page title names it (it is ignored while the user has left it with the home key, which
 * BaseActivity tracks). The address is checked first (HtmlDetailViewModel): the progress bar runs
 * meanwhile, an APK download shows the intercept tip instead of loading, any other address loads
 * (LoadStateCollector).
 */
@Route(path = "/YoliH5/detail")
class HtmlDetailActivityN : DetailBaseActivity() {

    lateinit var binding: YoliH5ActivityHtmlDetailBinding

    /** Runs the progress bar while the address is checked (LoadStateCollector makes it). */
    var progressIndicator: ProgressBarIndicator? = null

    var webView: WebView? = null

    /** The address the page shows. */
    var url: String? = null

    private val viewModel by lazy { ViewModelProvider(this)[HtmlDetailViewModel::class.java] }

    private var detailText: String? = null

    /** The page's JS interfaces (as the developer page attaches them). */
    private var h5Controller: H5Controller? = null

    /** The page title as the page reported it; the url until it does. */
    fun getDetailText(): String? = detailText

    /** The address whose check counts: results for any other are stale. */
    fun getCurrentTitle(): String? = url

    fun showInterceptTipFor() {
        binding.stubInterceptTip.visibility = View.VISIBLE
    }

    fun hideInterceptTipFor() {
        binding.stubInterceptTip.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
            ?: intent.getStringExtra("uri_data")?.let { Uri.parse(it).getQueryParameter("url") }
        // A page without a url, or a local file, is not opened (as the developer page does).
        if (url.isNullOrEmpty() || FILE_SCHEME == Uri.parse(url).scheme?.lowercase()) {
            finish()
            return
        }
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : BaseWebViewClient(this) {
            override fun onPageFinished(view: WebView, webUrl: String) {
                super.onPageFinished(view, webUrl)
                view.url?.let { h5Controller?.setUrl(it, webUrl) }
            }
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!title.isNullOrEmpty()) {
                    detailText = title
                }
            }
        }
        binding = YoliH5ActivityHtmlDetailBinding.inflate(layoutInflater)
        binding.detailRoot.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(binding.root)
        webView = view
        this.url = url
        val proxy = JsApiProxy(view)
        h5Controller = H5Controller(proxy, object : H5Controller.ChannelHost {
            override fun getPageId(): String = url
            override fun getStatsConfig(): HtmlDetailJsApi.PageResultListener? = null
            override fun getPageUrl(): String = url
            override fun getReportConfig(): HtmlDetailJsApi.LoadingListener? = null
            override fun getAppInfo(): PageStatistics = this@HtmlDetailActivityN
            override fun getActivity(): FragmentActivity = this@HtmlDetailActivityN
        }).also { it.attachInterfaces() }
        proxy.startProxy(true)
        detailText = url
        lifecycleScope.launch {
            viewModel.getState().collect(LoadStateCollector<HtmlDetailViewModel.StateData>(this@HtmlDetailActivityN))
        }
        viewModel.checkIsApkUrl(url)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val view = webView
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && view != null && view.canGoBack()) {
            view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        h5Controller?.release()
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val FILE_SCHEME = "file"
    }
}
