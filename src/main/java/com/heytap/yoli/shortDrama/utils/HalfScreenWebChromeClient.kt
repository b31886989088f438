/*
 * Logs each load-progress update from the half-screen WebView under the dialog manager's tag, then
 * falls through to the default WebChromeClient behaviour.
 */
package com.heytap.yoli.shortDrama.utils

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.heytap.config.utils.ShortDramaLogger

class HalfScreenWebChromeClient:WebChromeClient() {
    companion object {
        private const val TAG = "HalfScreenDialogManager"
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        ShortDramaLogger.logInfoMsg(TAG, "onProgressChanged newProgress=${newProgress}")
        super.onProgressChanged(view, newProgress)
    }
}
