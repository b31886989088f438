package com.dalreren.perftest

import com.heytap.common.iinterface.IUrlParse
import okhttp3.HttpUrl

/**
 * The url parser the network parts use: OkHttp's, null for anything but an http(s) url.
 */
class UrlParser : IUrlParse {
    override fun parse(url: String): HttpUrl? = HttpUrl.parse(url)
}
