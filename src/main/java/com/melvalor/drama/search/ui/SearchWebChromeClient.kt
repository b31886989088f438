/*
 * Wraps the base chrome client for the search WebView and passes each progress update straight to
 * it.
 */
package com.melvalor.drama.search.ui

import android.webkit.WebView
import com.dalreren.perftest.BaseWebChromeClient

class SearchWebChromeClient() : BaseWebChromeClient() {
    override fun onProgressChanged(webView: WebView, progress: Int) {
        super.onProgressChanged(webView, progress)
    }
}
