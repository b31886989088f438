/*
 * Abstraction over a web view: loading URLs, adding JavaScript interfaces and evaluating scripts.
 */
package com.dalreren.perftest

interface WebViewProxy {
    fun getUrl(): String
    fun loadUrl(url: String)
    fun addJavascriptInterface(obj: Any, name: String)
    fun evaluateJavascript(script: String)
}
