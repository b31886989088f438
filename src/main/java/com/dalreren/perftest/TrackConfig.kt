package com.dalreren.perftest

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Settings of the track SDK: whether error logs carry stack traces (only in debug builds) and the
 * single background thread its work runs on.
 */
object TrackConfig {

    private val trackExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "track-sdk") }
    }

    @JvmStatic
    fun isStackTraceEnabled(): Boolean = DebugConfig.DEBUG

    @JvmStatic
    fun getExecutor(): ExecutorService = trackExecutor

    /** The SDK records events: it has been initialised and uploads are allowed. */
    @JvmStatic
    fun isEnabled(): Boolean = TrackSdk.isUploadAllowed()
}
