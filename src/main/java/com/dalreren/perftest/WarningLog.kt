package com.dalreren.perftest

import android.util.Log

/**
 * Warnings of the animation parser, written to the system log.
 */
object WarningLog {
    private const val TAG = "AnimationParser"

    @JvmStatic
    fun warning(message: String) {
        Log.w(TAG, message)
    }
}
