package com.dalreren.perftest

import android.net.Uri

/** The address a share carries: a full URL as it is, a path resolved against [baseUrl]. */
object ShareUrlUtil {

    @JvmStatic
    fun buildShareUrl(url: String?, baseUrl: String): String {
        if (url.isNullOrEmpty()) return baseUrl
        if (Uri.parse(url).scheme != null) return url
        return baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }
}
