/*
 * Static helpers that decode a byte array as UTF-8 text and return the base URL from
 * ApiHostConfig2, either as a string or as a one-item list.
 */
package com.dalreren.perftest

import java.nio.charset.Charset

object TextUtils2 {
    @JvmStatic
    fun decodeUtf8Bytes(bytes: ByteArray): String {
        return decodeUtf8(bytes)
    }


    private fun decodeUtf8(
        by: ByteArray
    ): String {
        // The String constructor replaces malformed UTF-8 sequences instead of throwing.
        return String(by, Charset.forName("utf-8"))
    }

    @JvmStatic
    fun resolveRegion(region: String): String {
        return ApiHostConfig2.getBaseUrl()
    }

    @JvmStatic
    fun getDefaultValues(): List<String> {
        return listOf(ApiHostConfig2.getBaseUrl())
    }
}
