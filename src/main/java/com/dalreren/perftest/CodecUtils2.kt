/*
 * Converts byte arrays to lowercase hex strings and back, signs data with HMAC-SHA1 and returns
 * the signature as hex, and replaces bytes that are not ASCII letters or digits with '0'.
 * hmacSha1Hex passes the raw Mac output through toHexString, and maskNonAlphanumeric tests each
 * byte with isAlphanumeric.
 */
package com.dalreren.perftest

import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * byte[]数据转化为16进制字符串
 */
fun toHexString(buf: ByteArray): String {
    // Each byte produces exactly two hex digits, so the buffer is sized to twice the input length.
    val buffer = StringBuffer()
    buffer.ensureCapacity(buf.size * 2)
    var i = 0
    while (i < buf.size) {
        // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff"); values below 16 get a
        // leading zero, so 0x0a becomes "0a" and not "a".
        if (buf[i].toInt() and 0xFF < 0x10) {
            buffer.append("0")
        }
        buffer.append(java.lang.Long.toString((buf[i].toInt() and 0xFF).toLong(), 16))
        i++
    }
    return buffer.toString()
}

/**
 * 基于 HMAC-SHA1，用密钥对数据签名。
 *
 * @param data 存储数据
 * @param key  密钥
 * @return 16进制签名
 */
fun hmacSha1Hex(data: ByteArray, key: String): String {
    try {
        val inst = Mac.getInstance("HmacSHA1")
        // The key string is turned into UTF-8 bytes and used directly as the HMAC key.
        inst.init(SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), inst.algorithm))
        val result = inst.doFinal(data)
        return toHexString(result)
    } catch (e: Exception) {
        // Any failure, such as a missing algorithm or a rejected key, is rethrown unchecked with
        // the original as its cause.
        throw RuntimeException("HMAC-SHA1 encode error", e)
    }
}

fun fromHexString(src: String): ByteArray? {
    // An empty string gives null, not an empty array.
    if (src.length < 1) {
        return null
    }
    // An odd length drops the last character, so "abc" yields one byte; a non-hex character makes
    // toInt(16) throw NumberFormatException.
    val encrypted = ByteArray(src.length / 2)
    var i = 0
    while (i < src.length / 2) {
        val high = src.substring(i * 2, i * 2 + 1).toInt(16)
        val low = src.substring(i * 2 + 1, i * 2 + 2).toInt(16)
        encrypted[i] = (high * 16 + low).toByte()
        i++
    }
    return encrypted
}

/**
 * 将所有非字母数字字符替换为 '0'
 */
fun maskNonAlphanumeric(string: String): String {
    // Works on encoded bytes, not chars: with a UTF-8 default charset, 'é' is two negative bytes
    // and becomes "00".
    val bytes = string.toByteArray()
    for (i in bytes.indices) {
        if (!isAlphanumeric(bytes[i])) {
            bytes[i] = '0'.code.toByte()
        }
    }
    return String(bytes)
}

fun toUtf8String(bytes: ByteArray): String {
    return String(bytes, charset("utf-8"));
}

fun isAlphanumeric(character: Byte): Boolean {
    // Only the ASCII ranges match; negative bytes never do.
    return character >= '0'.code.toByte() && character <= '9'.code.toByte() ||
            character >= 'a'.code.toByte() && character <= 'z'.code.toByte() ||
            character >= 'A'.code.toByte() && character <= 'Z'.code.toByte()
}
