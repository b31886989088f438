package com.dalreren.perftest

import android.util.Base64

/**
 * The track SDK's codec: Base64 text (no line breaks) for the upload content and the cipher's iv,
 * and [encode], the request sign: the MD5 digest of the signed bytes in lowercase hex.
 * (The file is named apart from CodecUtil.kt, the hex and HMAC helpers' file.)
 */
object CodecUtil {

    @JvmStatic
    fun encodeToString(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

    @JvmStatic
    fun encode(data: ByteArray): String = Md5Util.md5(data) ?: ""

    /** The AES key an upload body is enciphered with: the app key itself (the cipher takes its first 16 bytes). */
    @JvmStatic
    fun convertKey(appKey: String): String = appKey
}
