package com.dalreren.perftest

import android.util.Log
import java.util.IllegalFormatException

/**
 * Logger of the player and SDK modules, writing through android.util.Log. A call names the
 * module and the tag (joined into the Log tag) and gives a message, or a format with its
 * arguments; the forms with a leading flag log only when the flag is set.
 */
object AppLogger {

    private fun write(level: Int, module: String?, tag: String?, format: String?, args: Array<out Any?>) {
        val logTag = if (module.isNullOrEmpty()) tag ?: "" else "$module-$tag"
        val message = if (args.isEmpty() || format == null) {
            format ?: "null"
        } else {
            try {
                String.format(format, *args)
            } catch (e: IllegalFormatException) {
                format + " " + args.contentToString()
            }
        }
        Log.println(level, logTag, message)
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) = write(Log.DEBUG, null, tag, msg, emptyArray())

    @JvmStatic
    fun log(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.DEBUG, module, tag, format, args)

    @JvmStatic
    fun logArgs(enabled: Boolean, module: String?, tag: String?, format: String?, vararg args: Any?) {
        if (enabled) write(Log.DEBUG, module, tag, format, args)
    }

    @JvmStatic
    fun logDebug(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.DEBUG, module, tag, format, args)

    @JvmStatic
    fun verbose(module: String?, tag: String?, msg: String?) = write(Log.VERBOSE, module, tag, msg, emptyArray())

    @JvmStatic
    fun debug(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.DEBUG, module, tag, format, args)

    @JvmStatic
    fun d(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.DEBUG, module, tag, format, args)

    @JvmStatic
    fun i(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.INFO, module, tag, format, args)

    @JvmStatic
    fun info(tag: String?, msg: String?) = write(Log.INFO, null, tag, msg, emptyArray())

    @JvmStatic
    fun info(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.INFO, module, tag, format, args)

    @JvmStatic
    fun info(enabled: Boolean, module: String?, tag: String?, format: String?, vararg args: Any?) {
        if (enabled) write(Log.INFO, module, tag, format, args)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) = write(Log.WARN, null, tag, msg, emptyArray())

    @JvmStatic
    fun warn(enabled: Boolean, module: String?, tag: String?, format: String?, vararg args: Any?) {
        if (enabled) write(Log.WARN, module, tag, format, args)
    }

    @JvmStatic
    fun e(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.ERROR, module, tag, format, args)

    @JvmStatic
    fun error(tag: String?, msg: String?) = write(Log.ERROR, null, tag, msg, emptyArray())

    @JvmStatic
    fun error(module: String?, tag: String?, format: String?, vararg args: Any?) =
        write(Log.ERROR, module, tag, format, args)
}
