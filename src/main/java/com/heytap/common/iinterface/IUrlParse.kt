package com.heytap.common.iinterface

import okhttp3.HttpUrl

/**
 * Parses a url for the network parts; null when it is no http(s) url.
 */
interface IUrlParse {
    fun parse(url: String): HttpUrl?
}
