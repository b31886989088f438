package com.heytap.common

import android.util.Log

/**
 * Logger of the network library. A message below the logger's level is dropped; otherwise the
 * hook gets it first, and android.util.Log prints it when there is no hook or the hook declines.
 */
class Logger @JvmOverloads constructor(private val logLevel: LogLevel = LogLevel.LEVEL_WARNING) {

    /** Receives each message; returns true when it has handled (printed) the message. */
    interface ILogHook {
        fun v(tag: String, msg: String, throwable: Throwable?, vararg args: Any): Boolean
        fun d(tag: String, msg: String, throwable: Throwable?, vararg args: Any): Boolean
        fun i(tag: String, msg: String, throwable: Throwable?, vararg args: Any): Boolean
        fun w(tag: String, msg: String, throwable: Throwable?, vararg args: Any): Boolean
        fun e(tag: String, msg: String, throwable: Throwable?, vararg args: Any): Boolean
    }

    private var logHook: ILogHook? = null

    fun setLogHook(hook: ILogHook?) {
        logHook = hook
    }

    @JvmOverloads
    fun v(tag: String, msg: String, throwable: Throwable? = null, vararg args: Any) {
        if (!enabled(LogLevel.LEVEL_VERBOSE)) return
        if (logHook?.v(tag, msg, throwable, *args) != true) Log.v(tag, format(msg, args), throwable)
    }

    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null, vararg args: Any) {
        if (!enabled(LogLevel.LEVEL_DEBUG)) return
        if (logHook?.d(tag, msg, throwable, *args) != true) Log.d(tag, format(msg, args), throwable)
    }

    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null, vararg args: Any) {
        if (!enabled(LogLevel.LEVEL_INFO)) return
        if (logHook?.i(tag, msg, throwable, *args) != true) Log.i(tag, format(msg, args), throwable)
    }

    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null, vararg args: Any) {
        if (!enabled(LogLevel.LEVEL_WARNING)) return
        if (logHook?.w(tag, msg, throwable, *args) != true) Log.w(tag, format(msg, args), throwable)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null, vararg args: Any) {
        if (!enabled(LogLevel.LEVEL_ERROR)) return
        if (logHook?.e(tag, msg, throwable, *args) != true) Log.e(tag, format(msg, args), throwable)
    }

    private fun enabled(level: LogLevel) = level.ordinal >= logLevel.ordinal

    private fun format(msg: String, args: Array<out Any>): String =
        if (args.isEmpty()) msg else try {
            String.format(msg, *args)
        } catch (e: java.util.IllegalFormatException) {
            msg
        }
}
