package com.dalreren.perftest

/** Logger of the widget manager and the lottie font manager; writes through [Logger3]. */
object LogHelper {
    private const val TAG = "LogHelper"

    @JvmStatic
    fun debug(tag: String?, msg: String?) = Logger3.d(tag, msg)

    @JvmStatic
    fun warning(msg: String?) = Logger3.w(TAG, msg)
}
