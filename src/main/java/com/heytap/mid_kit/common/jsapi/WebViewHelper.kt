/*
 * Reads a WebView's URL from any thread and loads non-empty URLs into a view. Off the main thread,
 * the URL read is posted to a main-looper handler while the caller blocks on a single lock shared
 * by all callers until the read notifies it.
 */
package com.heytap.mid_kit.common.jsapi

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.dalreren.perftest.Logger

object WebViewHelper {

    private val TAG = "WebViewHelper"

    class WebViewResult {
        var url: String? = null
    }

    /**
     * Return the URL of this WebView. 使用线程同步处理统一用于跨线程
     *
     * @return the url for the current page
     */
    fun getUrlSync(webView: WebView): String? {
        val url: String?
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url = webView.url
        } else {
            val result = WebViewResult()
            // The lock is taken before posting. The posted notify therefore cannot run until this
            // thread is in wait(), which releases the lock, so the wake-up is never missed.
            synchronized(lock) {
                mUiHandler.post {
                    result.url = webView.url
                    synchronized(lock) { lock.notify() }
                }
                try {
                    lock.wait()
                    url = result.url
                } catch (e: InterruptedException) {
                    // If the caller is interrupted while waiting, it gets "" rather than a URL.
                    Logger.h(TAG, e, "getUrl failed", arrayOf<Any>())
                    return ""
                }
            }
            // Only the cross-thread path turns null into ""; a main-thread call returns
            // webView.url as is, possibly null.
            if (url == null) {
                return ""
            }
        }
        return url
    }

    /**
     * The address passed the page's check (no APK download): the view loads it.
     */
    fun onUrlLoaded(webView: WebView?, url: String?) {
        // A null view, or a null or empty URL, is ignored.
        if (webView != null && !url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    private var mUiHandler: Handler = Handler(Looper.getMainLooper())
    private var lock = Object()
}
