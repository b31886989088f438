/*
 * Hook that sees a URL response's code and headers and returns either a RedirectRequest or null.
 */
package com.dalreren.perftest

interface UrlResponseHandler {
    fun interceptResponse(
        url: String,
        rspCode: Int,
        rspHeader: Map<String, String>
    ): RedirectRequest?
}
