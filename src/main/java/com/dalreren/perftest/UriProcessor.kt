/*
 * Contract for rewriting a Uri, or a URL string, into a new one of the same kind.
 */
package com.dalreren.perftest

import android.net.Uri

interface UriProcessor {
    fun rewriteUri(uri: Uri): Uri

    fun rewriteUrl(url: String): String
}
