package com.dalreren.perftest

import android.util.Log

/**
 * Error log of the storage and download helpers, written through android.util.Log.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun isDebugEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "null")
    }

    @JvmStatic
    fun error(tag: String, message: String?) {
        Log.e(tag, message ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String = TAG, message: String? = null, throwable: Throwable) {
        Log.e(tag, message ?: throwable.toString(), throwable)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        logError(throwable = throwable)
    }

    @JvmStatic
    fun printException(throwable: Throwable) {
        logError(throwable = throwable)
    }
}
