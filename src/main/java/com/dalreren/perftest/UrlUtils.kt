package com.dalreren.perftest

import com.heytap.common.util.default

private const val HTTP_PREFIX = "http://"

private const val HTTPS_PREFIX = "https://"

fun isHttpUrl(value: String?): Boolean {
    return value?.startsWith(HTTP_PREFIX, true).default() || value?.startsWith(
        HTTPS_PREFIX, true
    ).default()
}
