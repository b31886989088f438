package com.dalreren.perftest

import java.security.MessageDigest

/**
 * Digests of the request signer: [getHex] writes bytes as lower-case hex, [encrypt] gives the form
 * of a JSON body that is signed (its UTF-8 MD5 as hex, the same digest signHeaders signs for a byte
 * body).
 */
object CryptoUtil {
    @JvmStatic
    fun getHex(data: ByteArray?): String? {
        data ?: return null
        val sb = StringBuilder(data.size * 2)
        for (b in data) {
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    @JvmStatic
    fun encrypt(text: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        return getHex(md5.digest(text.toByteArray(Charsets.UTF_8))).orEmpty()
    }
}
