/*
 * Logs navigation, page start, page finish and load errors for the half-screen WebView under the
 * dialog manager's tag. Every callback defers to the default WebViewClient, so the logging does
 * not change loading.
 */
package com.heytap.yoli.shortDrama.utils

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.heytap.config.utils.ShortDramaLogger

class HalfScreenWebViewClient:WebViewClient() {
    companion object {
        private const val TAG = "HalfScreenDialogManager"
    }

    /**
     * The default result is false, so the WebView loads the requested URL itself and nothing is
     * taken over here.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        ShortDramaLogger.logInfoMsg(TAG, "shouldOverrideUrlLoading")
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        ShortDramaLogger.logInfoMsg(TAG, "onPageStarted")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        ShortDramaLogger.logInfoMsg(TAG, "onPageFinished")
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        ShortDramaLogger.logInfoMsg(TAG, "onReceivedError error=${error}")
        super.onReceivedError(view, request, error)
    }
}
