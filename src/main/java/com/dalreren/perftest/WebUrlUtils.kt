package com.dalreren.perftest

import android.webkit.WebView

/**
 * The url a web page is opened with: trimmed, and none at all when nothing is left.
 */
object WebUrlUtils {
    @JvmStatic
    fun normalizeUrl(url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }

    /** Loads the url in the web view; an empty or missing url leaves the page as it is. */
    @JvmStatic
    fun loadUrl(webView: WebView, url: String?) {
        val validUrl = normalizeUrl(url) ?: return
        webView.loadUrl(validUrl)
    }
}
