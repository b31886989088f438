package com.dalreren.perftest

import android.net.Uri
import com.heytap.common.util.default

private const val HTTP_PREFIX = "http://"

private const val HTTPS_PREFIX = "https://"

fun isHttpUrl(value: String?): Boolean {
    return value?.startsWith(HTTP_PREFIX, true).default() || value?.startsWith(
        HTTPS_PREFIX, true
    ).default()
}

/**
 * The URL checks under one name, for callers that reach them as members.
 */
object UrlUtils {
    @JvmStatic
    fun isHttpUri(uri: Uri?): Boolean = isHttpUrl(uri?.toString())

    /**
     * The query parameter's value, or an empty string when the URL has none.
     */
    @JvmStatic
    fun getParameter(url: String?, name: String): String = UrlUtils2.getQueryParam(url, name)
}
