package com.heytap.yoli.component.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import java.net.URISyntaxException

/**
 * Decides where a link a web page opens goes: web links stay in the WebView; any other scheme
 * (an app's deep link, intent:, market:, tel: ...) is kept out of it and, when [openApps] allows,
 * handed to the app that handles it.
 */
object UrlHandler {

    private const val TAG = "UrlHandler"
    private val WEB_SCHEMES = setOf("http", "https", "file", "about", "data", "javascript")

    /** Returns true when the WebView must not load [url]. */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(context: Context, webView: WebView?, url: String?, openApps: Boolean = true): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme in WEB_SCHEMES) {
            return false
        }
        if (openApps) {
            try {
                val intent = if (scheme == "intent") {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
                if (scheme == "intent") {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "no app for $url")
            } catch (e: URISyntaxException) {
                Log.w(TAG, "bad intent url $url")
            }
        }
        return true
    }

    @JvmStatic
    fun handleUrl(context: Context, url: String?, openApps: Boolean): Boolean = handleUrl(context, null, url, openApps)
}
