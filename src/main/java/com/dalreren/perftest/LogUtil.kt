package com.dalreren.perftest

/**
 * Logger of the player, config and web view pool: (tag, message), or (module, tag, format, args)
 * where the module is the log tag and the tag heads the message. Writes through [Logger3].
 */
object LogUtil {
    /** The request signer's log switch (set through SignHelper.setLogEnabled). */
    @JvmStatic
    val logConfig: DebugSwitch get() = DebugSwitch

    private fun tagged(tag: String?, msg: String?) = "[$tag] $msg"

    @JvmStatic
    fun debug(tag: String?, msg: String?) = Logger3.d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun i(module: String?, tag: String?, msg: String?, vararg args: Any?) = Logger3.i(module, tagged(tag, msg), *args)

    @JvmStatic
    fun info(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = Logger3.i(tag, msg)

    @JvmStatic
    fun w(module: String?, tag: String?, msg: String?, vararg args: Any?) = Logger3.w(module, tagged(tag, msg), *args)

    @JvmStatic
    fun e(tag: String?, msg: String?) = Logger3.e(tag, msg)

    @JvmStatic
    fun e(module: String?, tag: String?, msg: String?, vararg args: Any?) = Logger3.e(module, tagged(tag, msg), *args)

    @JvmStatic
    fun error(tag: String?, msg: String?) = Logger3.e(tag, msg)
}
