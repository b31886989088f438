/*
 * Byte, hex and text helpers. toHexString writes bytes as lowercase hex, two characters per byte.
 * hmacSha1 computes an HMAC-SHA1 digest and returns it through toHexString, and hexToBytes turns
 * such hex text back into bytes. maskNonAlphanumeric uses is0to9andAtoZ to replace every other
 * byte with '0'.
 */
package com.dalreren.perftest

import java.nio.charset.Charset

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

fun toHexString(buf: ByteArray): String {
    val buffer = StringBuffer(buf.size * 2)
    for (i in buf.indices) {
        // Masking with 255 maps a signed byte such as -1 to 255 ("ff"). Values below 16 get a
        // leading zero, so 0x0A becomes "0a".
        if ((buf[i].toInt() and 255) < 16) {
            buffer.append("0")
        }
        buffer.append(java.lang.Long.toString((buf[i].toInt() and 255).toLong(), 16))
    }
    return buffer.toString()
}

fun hmacSha1(data: ByteArray, key: String): String {
    try {
        val mac = Mac.getInstance("HmacSHA1")
        // The key string is UTF-8 encoded, and the algorithm name is taken from the Mac instance.
        val secretKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), mac.algorithm)
        mac.init(secretKey)
        val digest = mac.doFinal(data)
        return toHexString(digest)
    } catch (e: Exception) {
        // Any failure, such as an unknown algorithm or an invalid key, is rethrown unchecked.
        throw RuntimeException("HMAC-SHA1 encode error", e)
    }
}

fun hexToBytes(src: String): ByteArray? {
    // Empty input yields null.
    if (src.length < 1) {
        return null
    }

    // With odd length the last character is dropped, so "abc" gives one byte, 0xab. A non-hex
    // character makes parseInt throw NumberFormatException.
    val encrypted = ByteArray(src.length / 2)
    for (i in 0 until (src.length / 2)) {
        val high = Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16)
        val low = Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2), 16)
        // For example, "7f" gives 7*16+15 = 127, and "ff" gives 255, which toByte stores as -1.
        val temp = high * 16 + low

        encrypted[i] = temp.toByte()
    }
    return encrypted
}

fun maskNonAlphanumeric(string: String): String {
    // Works on UTF-8 bytes, so a two-byte character such as "é" becomes "00".
    val array = string.toByteArray(Charsets.UTF_8)
    array.forEachIndexed { index, it ->
        val character = array[index]
        if (!is0to9andAtoZ(character)) {
            array[index] = '0'.toByte()
        }
    }
    return String(array, Charsets.UTF_8)
}

fun toUtf8String(by: ByteArray): String {
    return String(by, Charset.forName("utf-8"))
}


/**
 * Accepts ASCII digits and letters only. Bytes are signed, so non-ASCII UTF-8 bytes are negative
 * and fall outside every range.
 */
fun is0to9andAtoZ(character: Byte): Boolean {
    return ((character >= '0'.toByte()) && (character <= '9'.toByte())) ||
            ((character >= 'a'.toByte()) && (character <= 'z'.toByte()) || ((character >= 'A'.toByte()) && (character <= 'Z'.toByte())))
}
