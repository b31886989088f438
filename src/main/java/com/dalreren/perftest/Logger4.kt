package com.dalreren.perftest

/** Logger of the binder cache and process-name lookup; writes through [Logger3]. */
object Logger4 {
    @JvmStatic
    fun d(tag: String?, msg: String?, vararg args: Any?) = Logger3.d(tag, msg, *args)

    @JvmStatic
    fun error(tag: String?, msg: String?) = Logger3.e(tag, msg)
}
