package com.dalreren.perftest

/**
 * Logger of the market download client (storage, providers, oaps manager); writes through
 * [Logger3].
 */
object Logger8 {
    @JvmStatic
    fun d(tag: String?, msg: String?) = Logger3.d(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = Logger3.d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = Logger3.w(tag, msg)

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) = Logger3.w(tag, msg)

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?, msg: String?) = Logger3.e(tag, throwable, msg)

    @JvmStatic
    fun error(tag: String?, throwable: Throwable?, msg: String?) = Logger3.e(tag, throwable, msg)

    /** The elements one a line, for logging a whole table. */
    @JvmStatic
    fun toLogString(items: Collection<*>?): String = items?.joinToString("\n", "[\n", "\n]") ?: "null"
}
