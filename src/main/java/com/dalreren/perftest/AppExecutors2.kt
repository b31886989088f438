package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/**
 * Where the request helpers hand their results back: the main thread.
 */
object AppExecutors2 {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
