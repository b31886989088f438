package com.dalreren.perftest

/**
 * Where the track SDK writes its log lines, one call per level: tag, message (a format for the
 * arguments) and the error, if any. Returns whether the line was handled.
 */
interface TrackLogger {
    fun v(tag: String, message: String, error: Throwable?, vararg args: Any): Boolean

    fun d(tag: String, message: String, error: Throwable?, vararg args: Any): Boolean

    fun i(tag: String, message: String, error: Throwable?, vararg args: Any): Boolean

    fun w(tag: String, message: String, error: Throwable?, vararg args: Any): Boolean

    fun e(tag: String, message: String, error: Throwable?, vararg args: Any): Boolean
}
