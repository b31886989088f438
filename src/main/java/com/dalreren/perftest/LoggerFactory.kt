package com.dalreren.perftest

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
}

/** The track SDK's logger, for callers outside [LoggerFactory]. */
fun getLogger(): Logger = logger
