/*
 * Extension functions that AES-encrypt and decrypt byte arrays with a string key fitted to 16
 * bytes. Encryption draws a fresh random 16-byte IV and returns the ciphertext paired with that IV
 * as encoded by CodecUtil, while decryption takes the IV back as raw bytes, so a caller must
 * decode it in between. The fixed-mode wrappers only pass a CBC/PKCS5 or CTR transformation name
 * to the shared routines, which log any exception and return null.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.utils.Logger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES 加密算法
 *
 */

private const val TAG = "TrackExt"

/**
 *  合并
 *
 */
internal fun ByteArray.mergeBytes(data: ByteArray): ByteArray? {
    // The result holds the receiver's bytes followed by data's; sizes 3 and 2 give a 5-byte array
    // with data starting at index 3.
    val bs = ByteArray(size + data.size)
    System.arraycopy(this, 0, bs, 0, this.size)
    System.arraycopy(data, 0, bs, this.size, data.size)
    return bs
}

/**
 *  加密
 *  Encryption
 */
internal fun ByteArray.encryptAes(key: String, cipherName: String): Pair<ByteArray, String>? {
    var iv: String? = null
    return try {
        if (key.isNotEmpty() && isNotEmpty()) {
            val cipher = Cipher.getInstance(cipherName)
            val keyBytes = ByteArray(16)
            val b = key.toByteArray(charset("utf8"))
            // Copies the key into a 16-byte buffer so the AES key is always 128-bit: a 5-byte key
            // fills indices 0 to 4 and leaves the rest zero, and bytes past index 15 are dropped
            // by the break.
            for (i in b.indices) {
                if (i >= keyBytes.size) {
                    break
                }
                keyBytes[i] = b[i]
            }

            val contentKey = SecretKeySpec(keyBytes, "AES")
            val ivByte = ByteArray(16)
            // A new random IV on each call makes equal plaintexts encrypt differently, so the IV
            // must travel with the result for decryption.
            SecureRandom().nextBytes(ivByte)
            val iVParameterSpec = IvParameterSpec(ivByte)
            cipher.init(Cipher.ENCRYPT_MODE, contentKey, iVParameterSpec)
            val result = cipher.doFinal(this)
            iv = CodecUtil.encodeToString(ivByte)
            Pair(result, iv)
        } else {
            // Empty key or input gives an empty array and empty IV string rather than null, so
            // null signals only a thrown exception.
            Pair(byteArrayOf(), "")
        }
    } catch (e: Exception) {
        LoggerFactory.getLogger().d(
            TAG,
            "getAES， ${e.getStackMessage()}"
        )
        null
    }
}


private const val AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding"

internal fun ByteArray.encryptAesCbcPkcs5(key: String): Pair<ByteArray, String>? {
    return encryptAes(key, AES_CBC_PKCS5_PADDING)
}

private const val AES_CTR_NO_PADDING = "AES/CTR/NoPadding"

/**
 * 解密
 * decrypt
 */
internal fun ByteArray.decryptAesCtr(
    key: String,
    iv: ByteArray?
): ByteArray? {
    return decryptAes(key, AES_CTR_NO_PADDING, iv)
}

internal fun ByteArray.decryptAesCbcPkcs5(
    key: String,
    iv: ByteArray?
): ByteArray? {
    return decryptAes(key, AES_CBC_PKCS5_PADDING, iv)
}

internal fun ByteArray.decryptAes(
    key: String,
    cipherName: String,
    iv: ByteArray?
): ByteArray? {
    return try {
        if (key.isNotEmpty() && isNotEmpty()) {
            val cipher = Cipher.getInstance(cipherName)
            val keyBytes = ByteArray(16)
            val b = key.toByteArray()
            for (i in b.indices) {
                if (i >= keyBytes.size) {
                    break
                }
                keyBytes[i] = b[i]
            }
            val contentKey = SecretKeySpec(keyBytes, "AES")
            val iVParameterSpec = IvParameterSpec(iv ?: keyBytes)
            cipher.init(Cipher.DECRYPT_MODE, contentKey, iVParameterSpec)
            // With CBC/PKCS5, a wrong key or a length that is not a multiple of 16 makes doFinal
            // throw, which lands in the catch and yields null.
            cipher.doFinal(this)
        } else {
            byteArrayOf()
        }
    } catch (e: Exception) {
        LoggerFactory.getLogger().d(
            TAG,
            "getAESDecode， ${e.getStackMessage()}"
        )
        null
    }
}
