package com.dalreren.perftest

import android.net.Uri

/**
 * A configured page address as a full URL: null or blank gives null, an address with a scheme is
 * kept as it is, and a relative one (a path) is resolved against the app's server.
 */
fun getAbsolutePageUrl(url: String?): String? {
    if (url.isNullOrBlank()) return null
    if (Uri.parse(url).scheme != null) return url
    return AppEnvConfig.getBaseUrl().trimEnd('/') + "/" + url.trimStart('/')
}
