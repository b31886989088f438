package com.dalreren.perftest

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runInterruptible

/**
 * Tells whether a web address is an APK download, for the H5 page's check before it loads the
 * address: a path ending in ".apk" is one; an http(s) address is asked with a HEAD request and is
 * one when the server answers with the APK content type or an attachment named "*.apk". Any
 * failure counts as "not an APK". The request can be cancelled (the caller gives it 5 s).
 */
object ApkAddressChecker {

    private const val APK_MIME = "application/vnd.android.package-archive"
    private const val APK_SUFFIX = ".apk"
    private const val TIMEOUT_MS = 5000

    suspend fun isApkAddress(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.path?.lowercase()?.endsWith(APK_SUFFIX) == true) {
            return true
        }
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            return false
        }
        return runInterruptible { askServer(url) }
    }

    private fun askServer(url: String): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.instanceFollowRedirects = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.connect()
            val type = connection.contentType?.lowercase() ?: ""
            val disposition = connection.getHeaderField("Content-Disposition")?.lowercase() ?: ""
            type.startsWith(APK_MIME) || Regex("filename\\*?=[^;]*\\.apk\"?\\s*(;|$)").containsMatchIn(disposition)
        } catch (e: Exception) {
            false
        } finally {
            connection?.disconnect()
        }
    }
}
