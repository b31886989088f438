package com.heytap.webview.extension.adapter

import android.content.Context

/**
 * The web view calls the H5 extension needs, so one helper serves any web view behind an adapter.
 */
interface WebViewInterface {
    val context: Context

    fun setForceDarkAllowed(isFocus: Boolean)

    fun addJavascriptInterface(obj: Any, interfaceName: String)

    fun setBackgroundColor(bgColor: Int)

    fun evaluateJavascript(script: String?, resultCallback: () -> Unit)
}
