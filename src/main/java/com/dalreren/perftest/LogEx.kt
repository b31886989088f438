package com.dalreren.perftest

/** Logger of the plain HTTP helper; writes through [Logger3]. */
object LogEx {
    private const val TAG = "HttpUtils"

    @JvmStatic
    fun i(msg: String?) = Logger3.i(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = Logger3.e(tag, msg)
}
