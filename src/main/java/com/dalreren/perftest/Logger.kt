package com.dalreren.perftest

/**
 * Static logger of the browser tools, ad views and main pages; writes through [Logger3]
 * (android.util.Log), messages with arguments being format strings.
 */
object Logger {
    @JvmStatic
    fun d(tag: String?, msg: String?, vararg args: Any?) = Logger3.d(tag, msg, *args)

    @JvmStatic
    fun dd(tag: String?, msg: String?, vararg args: Any?) = Logger3.d(tag, msg, *args)

    @JvmStatic
    fun debug(tag: String?, msg: String?, vararg args: Any?) = Logger3.d(tag, msg, *args)

    @JvmStatic
    fun print(tag: String?, msg: String?, vararg args: Any?) = Logger3.d(tag, msg, *args)

    @JvmStatic
    fun i(tag: String?, msg: String?, vararg args: Any?) = Logger3.i(tag, msg, *args)

    @JvmStatic
    fun info(tag: String?, msg: String?, vararg args: Any?) = Logger3.i(tag, msg, *args)

    @JvmStatic
    fun log(tag: String?, msg: String?, vararg args: Any?) = Logger3.i(tag, msg, *args)

    @JvmStatic
    fun warn(tag: String?, msg: String?, vararg args: Any?) = Logger3.w(tag, msg, *args)

    @JvmStatic
    fun e(tag: String?, msg: String?, vararg args: Any?) = Logger3.e(tag, msg, *args)

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = Logger3.e(tag, throwable, msg, *args)

    @JvmStatic
    fun error(tag: String?, msg: String?, vararg args: Any?) = Logger3.e(tag, msg, *args)

    @JvmStatic
    fun logError(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = Logger3.e(tag, throwable, msg, *args)

    @JvmStatic
    fun h(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = Logger3.e(tag, throwable, msg, *args)

    /** Lines are handed to android.util.Log as they come, so nothing waits here to be written. */
    @JvmStatic
    fun flush(sync: Boolean) {
    }
}
