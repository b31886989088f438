package com.dalreren.perftest

import android.content.Context

/**
 * Launch time marks on the elapsed-realtime clock: the base taken when AppInitiator starts and the
 * splash creation. Logs how long each launch stage took from them.
 */
object StartupMarks {
    private const val TAG = "StartupMarks"

    @JvmField
    var baseTime: Long = 0L

    @JvmField
    var splashTime: Long = 0L

    @JvmStatic
    fun setBaseTime(time: Long) {
        baseTime = time
    }

    @JvmStatic
    fun setSplashTime(time: Long) {
        splashTime = time
    }

    /** How long the last splash was shown, in ms; -1 until one was shown. */
    @JvmField
    var splashShowDuration: Long = -1L

    @JvmStatic
    fun saveSplashShowDuration(duration: Long) {
        splashShowDuration = duration
        log("splash shown", duration)
    }

    /** Logs which context the splash was created in. */
    @JvmStatic
    fun recordContext(context: Context?) {
        Logger3.info(TAG, "splash context: ${context?.javaClass?.simpleName}")
    }

    @JvmStatic
    fun logSplashDuration(context: Context?, delta: Long) = log("app start to splash", delta)

    @JvmStatic
    fun logDataReadyDuration(context: Context?, delta: Long) = log("splash to data ready", delta)

    @JvmStatic
    fun logIdleDuration(context: Context?, delta: Long) = log("app start to idle", delta)

    @JvmStatic
    fun logMainTabDuration(context: Context?, delta: Long) = log("app start to main tab", delta)

    private fun log(stage: String, delta: Long) {
        Logger3.info(TAG, "$stage: $delta ms")
    }
}
