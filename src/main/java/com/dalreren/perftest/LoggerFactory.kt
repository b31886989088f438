package com.dalreren.perftest

import android.util.Log
import com.oplus.nearx.track.internal.utils.Logger

/**
 * Hands the track SDK's classes the logger they write to: the one held in TrackExt's [logger].
 */
object LoggerFactory {

    @get:JvmName("currentLogger")
    val logger: Logger
        get() = com.dalreren.perftest.logger

    @JvmStatic
    fun getLogger(): Logger = com.dalreren.perftest.logger

    /** The factory itself, for callers that take it as an instance. */
    @JvmStatic
    fun getInstance(): LoggerFactory = this

    /** A printer that writes each line to logcat at its priority (a line without a tag under this factory's). */
    fun createPrinter(): LogPrinter = LogPrinter { priority, tag, message ->
        Log.println(priority, tag ?: "LoggerFactory", message)
    }
}

/** The track SDK's logger, for callers outside [LoggerFactory]. */
fun getLogger(): Logger = logger
