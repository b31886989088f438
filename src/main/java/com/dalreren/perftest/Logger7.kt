package com.dalreren.perftest

/** Tag-less logger of the RSA and install checks; writes through [Logger3] under its own tag. */
object Logger7 {
    private const val TAG = "Logger7"

    @JvmStatic
    fun log(msg: String?) = Logger3.i(TAG, msg)

    @JvmStatic
    fun logError(msg: String?) = Logger3.e(TAG, msg)
}
