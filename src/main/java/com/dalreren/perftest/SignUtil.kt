package com.dalreren.perftest

import android.text.TextUtils

/**
 * Signs of the JS API permission requests and of the downloaded static files.
 */
object SignUtil {
    /**
     * HMAC-SHA1 (hex) of url + timestamp keyed with the secret; null for an empty secret.
     */
    fun getSign(secretKey: String, url: String, timestamp: Long): String? {
        if (TextUtils.isEmpty(secretKey)) {
            return null
        }
        return hmacSha1Hex((url + timestamp).toByteArray(Charsets.UTF_8), secretKey)
    }

    /**
     * MD5 (lower-case hex) of a downloaded file, compared with the sign the file list gives.
     */
    fun computeSign(data: ByteArray): String? = Md5Util.md5(data)
}
