/*
 * Reads and writes string preferences under the MD5 checksum of the caller's key, taken from
 * MD5CacheUtils.instance, so the plain key never reaches storage. When the stored proguard mode is
 * "hash", which is also the default when no mode is stored, values are encrypted with
 * AES/CFB/PKCS5Padding and then stored as URL-safe Base64 with no padding and no wrapping; reading
 * reverses both steps. Reading also requires SP_VERSION_KEY to hold VERSION, and nothing here
 * writes that key. Writing only stages the value on the editor, so the caller must still apply or
 * commit it.
 */
package com.heytap.login.sp

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.heytap.browser.common.log.Log
import com.heytap.browser.tools.PrivateConstants
import com.heytap.browser.tools.util.CipherUtil
import java.util.Arrays

private const val TAG = "ExtendSharedPreferences"
const val VERSION = "1.0"
const val PROGUARD_MODE_KEY = "proguard_mode"
const val MODE_TEXT = "text"
const val MODE_HASH = "hash"
const val SP_VERSION_KEY = "uniform.login.sp_version"

@Throws(EncryptDecryptException::class)
private fun decryptAes(value: String): String {
    var deValue = value
    // An empty input is returned unchanged and never throws, so a missing value read with an empty
    // default comes back as "".
    if (TextUtils.isEmpty(deValue)) {
        Log.i(TAG, "UniformLoginPersistence decryptBytesAES content is empty")
    } else {
        Log.i(TAG, "UniformLoginPersistence decryptBytesAES   start decrypt")
        // These flags must match the ones used in encryptAes, or stored text will not decode.
        val decodeBase64Bytes =
            Base64.decode(
                deValue,
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            )
        val decryptAES = CipherUtil.decryptAES(
            decodeBase64Bytes,
            PrivateConstants.v3text(0).toByteArray(),
            "AES/CFB/PKCS5Padding",
            null
        )
        // 结果与输入相同视为解密失败
        if (Arrays.equals(decodeBase64Bytes, decryptAES)) {
            throw EncryptDecryptException()
        }
        // The decrypted bytes are read back as text with Kotlin's default UTF-8, which matches
        // toByteArray in encryptAes.
        deValue = String(decryptAES)
        Log.i(TAG, "UniformLoginPersistence decryptBytesAES   end   decrypt")
    }
    Log.i(TAG, "UniformLoginPersistence decryptBytesAES   deContent length=${deValue.length}")
    return deValue
}


@Throws(EncryptDecryptException::class)
private fun encryptAes(value: String): String {
    var enValue = value
    if (TextUtils.isEmpty(enValue)) {
        Log.i(TAG, "UniformLoginPersistence encryptBytesAES content is empty")
    } else {
        Log.i(TAG, "UniformLoginPersistence encryptBytesAES   start encrypt")
        val plainBytes = enValue.toByteArray()
        val keyBytes = PrivateConstants.v3text(0).toByteArray()
        val cipherBytes =
            CipherUtil.encryptAES(plainBytes, keyBytes, "AES/CFB/PKCS5Padding", null)
        // 结果与输入相同视为加密失败
        if (Arrays.equals(cipherBytes, plainBytes)) {
            throw EncryptDecryptException()
        }
        enValue =
            Base64.encodeToString(
                cipherBytes,
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            )
        Log.i(TAG, "UniformLoginPersistence encryptBytesAES   end encrypt")
    }
    // This logs only the length of the encrypted value.
    Log.i(
        TAG,
        "UniformLoginPersistence encryptBytesAES   enContent length=${enValue.length}"
    )
    return enValue
}

@Throws(EncryptDecryptException::class, SpVersionUpdateException::class)
fun SharedPreferences.getSafeString2(key: String, defValue: String): String {
    var getValue = defValue
    // A missing version key yields "", which is not equal to "1.0", so every read throws until
    // VERSION has been stored under SP_VERSION_KEY.
    val oldSpVersion: String? = getString(SP_VERSION_KEY, "")
    val spVersion = VERSION
    val proguard_mode = getString(PROGUARD_MODE_KEY, MODE_HASH)
    Log.i(
        TAG,
        "UniformLoginPersistence getSafeString() oldSpVersion = $oldSpVersion , spVersion = $spVersion"
    )
    if (oldSpVersion != VERSION) {
        throw SpVersionUpdateException()
    }
    // When the hashed key is absent, getValue stays as defValue, and in hash mode that default is
    // then passed through decryptAes as well.
    getString(MD5CacheUtils.instance.getChecksum(key), getValue)?.let { getValue = it }
    if (proguard_mode == MODE_HASH) {
        Log.i(TAG, "UniformLoginPersistence getSafeString() proguard_mode == PROGUARD_MODE_HASH")
        getValue = decryptAes(getValue).toString()
    } else {
        Log.i(TAG, "UniformLoginPersistence getSafeString() proguard_mode != PROGUARD_MODE_HASH")
    }
    return getValue
}

@Throws(EncryptDecryptException::class)
fun SharedPreferences.Editor.putSafeString2(
    sp: SharedPreferences,
    key: String,
    value: String
) {
    val spVersion = VERSION
    // The mode is read from sp rather than from this editor, so a mode change still pending on the
    // editor does not affect this call.
    val proguard_mode = sp.getString(PROGUARD_MODE_KEY, MODE_HASH)
    Log.i(
        TAG,
        "UniformLoginPersistence putSafeString()  spVersion = $spVersion"
    )
    if (proguard_mode == MODE_HASH) {
        val encryptValue = encryptAes(value)
        val proguardKey = MD5CacheUtils.instance.getChecksum(key)
        this.putString(proguardKey, encryptValue)
        Log.i(TAG, "UniformLoginPersistence putSafeString() proguard_mode == PROGUARD_MODE_HASH")
    } else {
        // The key is hashed in both modes, so getSafeString2 finds the entry whichever mode is
        // used; only the value differs, being plain here.
        val proguardKey = MD5CacheUtils.instance.getChecksum(key)
        this.putString(proguardKey, value)
        Log.i(TAG, "UniformLoginPersistence putSafeString() proguard_mode != PROGUARD_MODE_HASH")
    }
}
