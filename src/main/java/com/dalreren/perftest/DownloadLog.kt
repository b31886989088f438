package com.dalreren.perftest

import android.util.Log

/**
 * Log of the market download client: each line goes out under one tag, prefixed with its topic
 * (query, operator, remote, ...).
 */
object DownloadLog {
    private const val TAG = "MarketDownload"

    @JvmStatic
    fun log(topic: String?, message: String?) {
        Log.d(TAG, "$topic: $message")
    }

    @JvmStatic
    fun info(topic: String?, message: String?) {
        Log.i(TAG, "$topic: $message")
    }

    @JvmStatic
    fun error(topic: String?, message: String?) {
        Log.e(TAG, "$topic: $message")
    }

    @JvmStatic
    fun error(topic: String?, throwable: Throwable?, message: String?) {
        Log.e(TAG, "$topic: $message", throwable)
    }
}
