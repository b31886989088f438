/*
 * Queues work on the main looper; even a zero delay posts the work rather than running it inline.
 */
package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/**
 * Calls something on the main thread.
 */
object MainThreadHandler2 {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postDelayed(delayMillis: Long = 0, work: () -> Unit) {
        mainHandler.postDelayed({ work() }, delayMillis)
    }
}
