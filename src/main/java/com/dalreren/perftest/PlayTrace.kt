package com.dalreren.perftest

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Log lines that follow a page's playback steps: single events, and steps with a start and an
 * end, logged with the time the step took.
 */
object PlayTrace {
    private const val TAG = "PlayTrace"

    private val starts = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun logEvent(owner: String, event: String) {
        Logger3.i(TAG, "$owner $event")
    }

    @JvmStatic
    fun logStart(owner: String, step: String) {
        starts["$owner/$step"] = SystemClock.elapsedRealtime()
        Logger3.i(TAG, "$owner $step start")
    }

    /** Logs the end of a step; the time taken is known only when its start was logged. */
    @JvmStatic
    fun logEnd(owner: String, step: String) {
        val start = starts.remove("$owner/$step")
        if (start != null) {
            Logger3.i(TAG, "$owner $step end, cost ${SystemClock.elapsedRealtime() - start}ms")
        } else {
            Logger3.i(TAG, "$owner $step end")
        }
    }
}
