package com.dalreren.perftest

import android.util.Log

/**
 * The app's common static logger: every level writes through android.util.Log.
 *
 * A message with arguments is a format string ("%s", "%d"); arguments that it has no place for are
 * appended, and a Throwable given as the last argument is logged with its stack trace.
 */
object Logger3 {
    private const val DEFAULT_TAG = "Logger3"

    /** Debug mode of the callers that show extra hints (toasts, timeouts); set through [setDebug]. */
    @JvmStatic
    @Volatile
    var isDebug: Boolean = false

    @JvmStatic
    fun isDebugEnabled(): Boolean = isDebug

    /** The text a line carries: [message] formatted with [extras], then the stack trace of [throwable]. */
    @JvmStatic
    fun formatMessage(throwable: Throwable?, message: String?, vararg extras: Any?): String {
        val text = format(message, extras)
        return if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable)
    }

    private fun format(message: String?, args: Array<out Any?>): String {
        val msg = message ?: "null"
        if (args.isEmpty()) return msg
        if (msg.contains('%')) {
            try {
                return String.format(msg, *args)
            } catch (e: java.util.IllegalFormatException) {
                // Arguments that do not fit the format are shown after it.
            }
        }
        return msg + " " + args.joinToString(" ")
    }

    private fun println(priority: Int, tag: String?, throwable: Throwable?, message: String?, args: Array<out Any?>) {
        var error = throwable
        var rest = args
        if (error == null && args.isNotEmpty() && args.last() is Throwable) {
            error = args.last() as Throwable
            rest = args.copyOfRange(0, args.size - 1)
        }
        Log.println(priority, tag ?: DEFAULT_TAG, formatMessage(error, message, *rest))
    }

    // verbose
    @JvmStatic
    fun v(tag: String?, msg: String?, vararg args: Any?) = println(Log.VERBOSE, tag, null, msg, args)

    @JvmStatic
    fun v(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.VERBOSE, tag, throwable, msg, args)

    @JvmStatic
    fun verbose(tag: String?, msg: String?, vararg args: Any?) = println(Log.VERBOSE, tag, null, msg, args)

    // debug
    @JvmStatic
    fun d(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, null, msg, args)

    @JvmStatic
    fun d(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, throwable, msg, args)

    @JvmStatic
    fun debug(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, null, msg, args)

    @JvmStatic
    fun debugFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, null, msg, args)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, null, msg, args)

    @JvmStatic
    fun logDebugFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, null, msg, args)

    // info
    @JvmStatic
    fun i(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun i(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, throwable, msg, args)

    /** [important] lines are written at warning level so they stand out in the log. */
    @JvmStatic
    fun i(important: Boolean, tag: String?, msg: String?, vararg args: Any?) =
        println(if (important) Log.WARN else Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun info(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun infoFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun log(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun logf(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun logFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun logFormatted(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun logWithArgs(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun print(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun write(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    @JvmStatic
    fun p(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, null, msg, args)

    /** Lines of one measurement series: [subTag] heads the formatted message. */
    @JvmStatic
    fun p(tag: String?, subTag: String?, msg: String?, arg: Any?, vararg args: Any?) =
        println(Log.INFO, tag, null, "[$subTag] " + format(msg, arrayOf(arg, *args)), emptyArray())

    // warning
    @JvmStatic
    fun w(tag: String?, msg: String?, vararg args: Any?) = println(Log.WARN, tag, null, msg, args)

    @JvmStatic
    fun w(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.WARN, tag, throwable, msg, args)

    @JvmStatic
    fun warn(tag: String?, msg: String?, vararg args: Any?) = println(Log.WARN, tag, null, msg, args)

    @JvmStatic
    fun warning(tag: String?, msg: String?, vararg args: Any?) = println(Log.WARN, tag, null, msg, args)

    // error
    @JvmStatic
    fun e(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, null, msg, args)

    @JvmStatic
    fun e(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, throwable, msg, args)

    @JvmStatic
    fun error(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, null, msg, args)

    @JvmStatic
    fun error(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, throwable, msg, args)

    @JvmStatic
    fun errorFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, null, msg, args)

    @JvmStatic
    fun logError(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, null, msg, args)

    @JvmStatic
    fun logError(throwable: Throwable?) = println(Log.ERROR, DEFAULT_TAG, throwable, throwable?.toString(), emptyArray())

    @JvmStatic
    fun logException(tag: String?, msg: String?, throwable: Throwable?) = println(Log.ERROR, tag, throwable, msg, emptyArray())

    @JvmStatic
    fun logExceptionFormat(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) =
        println(Log.ERROR, tag, throwable, msg, args)
}
