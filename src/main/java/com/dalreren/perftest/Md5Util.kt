/*
 * Computes MD5 digests of byte arrays, strings and files as lowercase hex, turning any failure
 * into null instead of throwing.
 */
package com.dalreren.perftest

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Md5 util.
 */
object Md5Util {
    private fun toHex(data: ByteArray?): String? {
        if (null == data || data.isEmpty()) {
            return null
        }

        val sb = StringBuilder()
        data.forEach {
            // Masking with 0xFF maps signed bytes to 0..255, so byte -1 becomes 255 and prints as
            // ff instead of a sign-extended ffffffff.
            val current = (it.toInt() and 0xFF)
            val hex = Integer.toHexString(current)
            // toHexString drops leading zeros, so 10 gives a and is padded to 0a, keeping exactly
            // two characters per byte.
            if (hex.length < 2) {
                sb.append(
                    "0"
                )
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    fun md5(data: ByteArray?): String? {
        try {
            if (null == data) {
                return null
            }

            return MessageDigest.getInstance("MD5").run {
                update(data)
                toHex(digest())
            }
        } catch (ignore: Throwable) {
            return null
        }
    }

    fun md5String(text: String?): String? {
        text ?: return null
        // Kotlin's toByteArray encodes as UTF-8 by default.
        return md5(text.toByteArray())
    }

    /**
     * Md5 of the file's bytes in lowercase hex; null when it can't be read.
     */
    @JvmStatic
    fun getFileMd5(file: File?): String? {
        if (file == null || !file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    // read returns -1 at end of file, and only the n bytes actually read are fed
                    // to the digest.
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            toHex(digest.digest())
        } catch (ignore: Throwable) {
            null
        }
    }
}
