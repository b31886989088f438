/*
 * Small platform helpers: choosing device-protected storage when the device reports file-based
 * encryption, reading that encryption type from a system property, and testing for the main
 * thread.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Log
import com.oplus.nearx.track.internal.utils.Logger

object CommonUtil {
    private var TAG: String = "CommonUtil"

    private var CRYPTO_TYPE_PROP = "ro.crypto.type"
    private var EXPECTED_CRYPTO_TYPE = "file"

    fun toDeviceProtectedContext(context: Context): Context {
        val logger: Logger = getLogger()
        logger.b(TAG, "currentBuildVersion is " + Build.VERSION.SDK_INT + ", isFBEVersion:" + isFileBasedEncryption())
        // createDeviceProtectedStorageContext exists only from API 24, so older releases and
        // devices without file-based encryption keep the given context.
        return if (Build.VERSION.SDK_INT < 24 || !isFileBasedEncryption()) context else context.createDeviceProtectedStorageContext()
    }

    fun isFileBasedEncryption(): Boolean {
        // Comparing from the constant means a missing or different property simply gives false.
        return EXPECTED_CRYPTO_TYPE == SystemProperties2.get(CRYPTO_TYPE_PROP)
    }

    /** The track SDK's logger. */
    fun getLogger(): Logger = com.dalreren.perftest.getLogger()

    /** An error's stack trace as text. */
    fun getStackMessage(e: Throwable): String = Log.getStackTraceString(e)

    fun isMainThread(): Boolean {
        // myLooper is null on threads without a looper, which then count as not main.
        return  Looper.getMainLooper() == Looper.myLooper()
    }
}
