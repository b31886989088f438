package com.heytap.common.utils

import java.security.MessageDigest

/** SHA-256 digests as lower-case hex strings. */
object SHA2256 {

    /** Hex SHA-256 of the text's UTF-8 bytes, or null for a null or empty text. */
    @JvmStatic
    fun shaEncrypt(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
