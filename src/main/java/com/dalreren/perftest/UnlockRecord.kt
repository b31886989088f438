package com.dalreren.perftest

import android.os.SystemClock

/**
 * One unlock's record while it is synced with the server: begun when the unlock is handed to the
 * page, finished when the sync answers, failed when the server refused it, reset for the next one.
 */
class UnlockRecord {
    var beginTime = 0L
        private set
    var finishTime = 0L
        private set
    var failed = false
        private set

    fun begin() {
        beginTime = SystemClock.elapsedRealtime()
        finishTime = 0L
        failed = false
    }

    fun finish() {
        finishTime = SystemClock.elapsedRealtime()
        Logger2.log("UnlockRecord", "sync took ${finishTime - beginTime} ms")
    }

    fun fail() {
        failed = true
    }

    fun reset() {
        beginTime = 0L
        finishTime = 0L
        failed = false
    }
}
