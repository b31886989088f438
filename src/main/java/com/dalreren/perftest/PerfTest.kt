package com.dalreren.perftest

import android.app.Application

/**
 * The performance monitor the app starts at launch: whether it watches network requests, and the
 * app it was started for. No monitoring service runs on this machine, so starting it records the
 * settings and logs them.
 */
object PerfTest {
    private const val TAG = "PerfTest"

    @Volatile
    var isNetRequestEnabled: Boolean = false
        private set

    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun setNetRequestEnable(enable: Boolean) {
        isNetRequestEnabled = enable
    }

    @JvmStatic
    fun initOApm(app: Application, appName: String, processName: String, extra: String, flags: Int) {
        application = app
        Logger3.i(TAG, "initOApm app=$appName process=$processName extra=$extra flags=$flags net=$isNetRequestEnabled")
    }
}
