/*
 * Converts strings to and from AES/CTR ciphertext, using a UTF-8 key truncated or zero-padded to
 * 16 bytes and logging failures before returning null. One format is Base64 text holding a 16-byte
 * IV followed by ciphertext; the other is an ISO-8859-1 string whose characters map one-to-one
 * onto cipher bytes. encryptWithRandomIv writes the first format through generateIv and
 * encryptWithBase64, and decrypt tries the Base64 format before falling back to the ISO-8859-1
 * one. An empty source or key is returned unchanged by every routine that takes them.
 */
package com.dalreren.perftest

import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.internal.utils.Logger
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

object AesUtils {
    private const val TAG = "AESUtils"
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION_CTR = "AES/CTR/NoPadding"
    private const val VERSION_CODE = 30301
    private const val BLOCK_SIZE = 16

    private val CHARSET_UTF_8 = Charsets.UTF_8
    private val CHARSET_ISO_8859_1 = Charsets.ISO_8859_1

    /**
     * 解密入口: 优先尝试Base64方案解密，失败或结果为空时使用ISO8859-1方案
     */
    fun decrypt(source: String, key: String, encryptType: Int): String? {
        val isoResult = decryptWithBase64(source,key,encryptType) // Base64方案优先
        // CTR has no padding or integrity check, so the fallback runs only when Base64 decoding or
        // cipher setup throws, or the decrypted text is empty.
        return isoResult.takeIf { !it.isNullOrEmpty() } ?: decryptWithIso8859(source, key)
    }

    /**
     * Base64解密方案
     */
    @VisibleForTesting
    fun decryptWithBase64(source: String?, key: String, encryptType: Int): String? {
        if (source.isNullOrEmpty() || key.isEmpty()) return source

        return runCatching {
            // 1. 密钥预处理
            val rawKey = key.toByteArray(CHARSET_UTF_8).copyOf(16)
            val decodedData = Base64.decode(source, Base64.NO_WRAP)

            // 2. 密钥和IV处理
            val secretKey = SecretKeySpec(rawKey, ALGORITHM)
            // Type 1 matches encryptWithBase64's layout: 40 decoded bytes split into a 16-byte IV
            // and 24 bytes of ciphertext. Fewer than 16 bytes makes copyOfRange throw, which
            // runCatching turns into null. Any other type treats all bytes as ciphertext.
            val (iv, encryptedData) = if (encryptType == 1) {
                decodedData.copyOfRange(0, 16) to decodedData.copyOfRange(16, decodedData.size)
            } else {
                rawKey to decodedData
            }
            val ivSpec = IvParameterSpec(iv)

            // 3. 解密处理
            Cipher.getInstance(TRANSFORMATION_CTR).apply {
                init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            }.doFinal(encryptedData).toString(CHARSET_UTF_8)
        }.onFailure {
            LoggerFactory.getLogger().b(
                TAG,
                "decryptWithBase64: error=${it.getStackMessage()}"
            )
        }.getOrNull()
    }

    /**
     * ISO8859-1解密方案
     */
    @VisibleForTesting
    fun decryptWithIso8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source

        return runCatching {
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte and back, so raw cipher
            // bytes survive inside a String; characters above that range do not round-trip.
            val byteArray = source.toByteArray(CHARSET_ISO_8859_1)
            Cipher.getInstance(TRANSFORMATION_CTR).apply {
                val paddedKey = key.toByteArray(CHARSET_UTF_8).copyOf(16)
                init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(paddedKey, ALGORITHM),
                    IvParameterSpec(paddedKey)
                )
            }.doFinal(byteArray).toString(CHARSET_ISO_8859_1)
        }.onFailure {
            LoggerFactory.getLogger().b(
                TAG,
                "decryptWithISO8859: error=${it.getStackMessage()}"
            )
        }.getOrNull()
    }

    /**
     * 加密方法(随机IV拼接方式)
     */
    fun encryptWithRandomIv(source: String, key: String): String? {
        return encryptWithBase64(source, key, generateIv())
    }

    /**
     * 加密方案（Base64）
     */
    @VisibleForTesting
    fun encryptWithBase64(source: String, key: String, iv:ByteArray): String? {
        // 输入校验
        if (source.isEmpty() || key.isEmpty()) return source

        return runCatching {
            // 1. 密钥预处理
            val rawKey = key.toByteArray(CHARSET_UTF_8)
            val paddedKey = ByteArray(16).apply {
                // The min bound keeps arraycopy from reading past a short key; the result equals
                // the copyOf(16) padding used by the other routines.
                System.arraycopy(rawKey, 0, this, 0, min(rawKey.size, 16))
            }
            val keySpec = SecretKeySpec(paddedKey, ALGORITHM)
            val ivSpec = IvParameterSpec(iv)

            // 2. 初始化加密器
            val cipher = Cipher.getInstance(TRANSFORMATION_CTR).apply {
                init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            }
            // 3. 执行加密
            val encryptedBytes = cipher.doFinal(source.toByteArray(CHARSET_UTF_8))

            // 4. IV拼接
            val combinedBuffer = ByteBuffer.allocate(iv.size + encryptedBytes.size).apply {
                // IV first, then ciphertext, the layout decryptWithBase64 expects with type 1; a
                // 5-byte UTF-8 source gives 21 bytes, which encode to 28 Base64 characters.
                put(iv)
                put(encryptedBytes)
            }

            // 5. Base64编码
            Base64.encodeToString(combinedBuffer.array(), Base64.NO_WRAP)
        }.onFailure {
            LoggerFactory.getLogger().b(
                TAG, "encryptWithBase64: error=${it.getStackMessage()}"
            )
        }.getOrNull()
    }


    /**
     * 加密方案（ISO8859-1）
     */
    @VisibleForTesting
    fun encryptWithIso8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source

        return runCatching {
            // CTR encryption and decryption apply the same keystream, so decryptWithIso8859 with
            // the same key restores this input.
            val byteArray = source.toByteArray(CHARSET_ISO_8859_1)
            Cipher.getInstance(TRANSFORMATION_CTR).apply {
                val paddedKey = key.toByteArray(CHARSET_UTF_8).copyOf(16)
                init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(paddedKey, ALGORITHM),
                    IvParameterSpec(paddedKey)
                )
            }.doFinal(byteArray).toString(CHARSET_ISO_8859_1)
        }.onFailure {
            LoggerFactory.getLogger().b(
                TAG,
                "encryptWithISO8859: error=${it.getStackMessage()}"
            )
        }.getOrNull()
    }

    /**
     * 生成安全随机向量
     */
    @VisibleForTesting
    fun generateIv(): ByteArray {
        // CTR requires an IV of one 16-byte AES block; SecureRandom fills it fresh on each call.
        return ByteArray(16).apply {
            SecureRandom().nextBytes(this)
        }
    }
}
