package com.dalreren.perftest

import android.util.Log

/**
 * Reports errors that were caught so they don't crash the app: each goes to the log with its stack.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    @JvmOverloads
    fun report(message: String? = null, throwable: Throwable) {
        Log.e(TAG, message ?: throwable.toString(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun reportError(message: String? = null, throwable: Throwable) {
        report(message, throwable)
    }
}
