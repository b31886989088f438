package com.heytap.webview.extension.theme

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import com.dalreren.perftest.WebViewWrapper
import com.heytap.webview.extension.adapter.WebViewInterface
import java.util.WeakHashMap

/**
 * Tells H5 pages the app's light/dark theme. A web view given to initTheme is remembered (weakly)
 * and told again when the configuration changes; initCustomTheme themes the given adapter once.
 */
object H5ThemeHelper {
    private val webViews = WeakHashMap<WebView, Boolean>()

    /** Themes [webView] now and on each later notifyThemeChanged of its context. */
    @JvmStatic
    fun initTheme(webView: WebView, supportDark: Boolean) {
        synchronized(webViews) { webViews[webView] = supportDark }
        applyTheme(WebViewWrapper(webView), isNight(webView.context.resources.configuration), supportDark)
    }

    @JvmStatic
    fun initCustomTheme(webView: WebViewInterface, supportDark: Boolean) {
        applyTheme(webView, isNight(webView.context.resources.configuration), supportDark)
    }

    /** Passes the new configuration's theme to the remembered web views shown in [context]. */
    @JvmStatic
    fun notifyThemeChanged(context: Context, newConfig: Configuration) {
        val targets = synchronized(webViews) { webViews.entries.filter { it.key.context === context }.map { it.key to it.value } }
        targets.forEach { (view, supportDark) -> applyTheme(WebViewWrapper(view), isNight(newConfig), supportDark) }
    }

    private fun isNight(config: Configuration): Boolean =
        (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    private fun applyTheme(webView: WebViewInterface, night: Boolean, supportDark: Boolean) {
        val dark = supportDark && night
        webView.setForceDarkAllowed(dark)
        webView.evaluateJavascript(
            "document.documentElement && document.documentElement.setAttribute('data-theme', '${if (dark) "dark" else "light"}')"
        ) {}
    }
}
