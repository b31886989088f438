package com.dalreren.perftest

import android.util.Log
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Log helpers of the list, tab and web pages: lines go to android.util.Log, either as (tag, message)
 * or as (module, tag, message, args) where the module is the log tag and the tag heads the message;
 * plus the date names and file copy of the log files.
 */
object LogUtils {

    private fun format(msg: String?, args: Array<out Any?>): String {
        val text = msg ?: "null"
        if (args.isEmpty()) return text
        return try {
            String.format(text, *args)
        } catch (e: java.util.IllegalFormatException) {
            text + " " + args.joinToString(" ")
        }
    }

    private fun println(priority: Int, tag: String?, msg: String) {
        Log.println(priority, tag ?: "LogUtils", msg)
    }

    private fun println(priority: Int, module: String?, tag: String?, msg: String?, args: Array<out Any?>) {
        println(priority, module, "[$tag] " + format(msg, args))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = println(Log.DEBUG, tag, msg ?: "null")

    @JvmStatic
    fun d(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, module, tag, msg, args)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = println(Log.DEBUG, tag, msg ?: "null")

    @JvmStatic
    fun debug(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, module, tag, msg, args)

    @JvmStatic
    fun debugFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.DEBUG, tag, format(msg, args))

    @JvmStatic
    fun i(tag: String?, msg: String?) = println(Log.INFO, tag, msg ?: "null")

    @JvmStatic
    fun i(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, module, tag, msg, args)

    @JvmStatic
    fun info(tag: String?, msg: String?) = println(Log.INFO, tag, msg ?: "null")

    @JvmStatic
    fun info(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, module, tag, msg, args)

    @JvmStatic
    fun infoFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, format(msg, args))

    @JvmStatic
    fun log(tag: String?, msg: String?) = println(Log.INFO, tag, msg ?: "null")

    @JvmStatic
    fun log(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, module, tag, msg, args)

    @JvmStatic
    fun logFormatted(tag: String?, msg: String?, vararg args: Any?) = println(Log.INFO, tag, format(msg, args))

    @JvmStatic
    fun w(tag: String?, msg: String?) = println(Log.WARN, tag, msg ?: "null")

    @JvmStatic
    fun warn(tag: String?, msg: String?) = println(Log.WARN, tag, msg ?: "null")

    @JvmStatic
    fun warnFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.WARN, tag, format(msg, args))

    @JvmStatic
    fun e(tag: String?, msg: String?) = println(Log.ERROR, tag, msg ?: "null")

    @JvmStatic
    fun e(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, module, tag, msg, args)

    @JvmStatic
    fun error(module: String?, tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, module, tag, msg, args)

    @JvmStatic
    fun errorFormat(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, format(msg, args))

    @JvmStatic
    fun logError(tag: String?, msg: String?, vararg args: Any?) = println(Log.ERROR, tag, format(msg, args))

    @JvmStatic
    fun logException(tag: String?, throwable: Throwable?, msg: String?, vararg args: Any?) =
        println(Log.ERROR, tag, format(msg, args) + "\n" + getStackTrace(throwable))

    /** The full stack trace of [throwable], causes included; "" for null. */
    @JvmStatic
    fun getStackTrace(throwable: Throwable?): String {
        if (throwable == null) return ""
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }

    /** The day part of a log file name, e.g. 20240131. */
    @JvmStatic
    fun formatDate(timeMillis: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(timeMillis))

    /** Day and second, for names that must differ per export, e.g. 20240131153005. */
    @JvmStatic
    fun formatDateTime(timeMillis: Long): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(timeMillis))

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun copyFile(source: File, target: File) {
        source.copyTo(target, overwrite = false)
    }
}
