package com.heytap.yoli.h5

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.DetailBaseActivity
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.yoli.component.app.PageStatistics
import com.dalreren.perftest.BaseWebViewClient
import com.dalreren.perftest.HtmlDetailJsApi

/**
 * The web page screen: shows the page named by the intent's "url" extra, or by the "url" query of
 * a deep link's "uri_data", in a WebView. The app's activity tracker takes it as its page screen:
 * the page title names it (it is ignored while the user has left it with the home key, which
 * BaseActivity tracks).
 */
@Route(path = "/YoliH5/detail")
class HtmlDetailActivityN : DetailBaseActivity() {

    private var webView: WebView? = null

    private var detailText: String? = null

    /** The page's JS interfaces (as the developer page attaches them). */
    private var h5Controller: H5Controller? = null

    /** The page title as the page reported it; the url until it does. */
    fun getDetailText(): String? = detailText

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
        setContentView(view)
        webView = view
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
        view.loadUrl(url)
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
