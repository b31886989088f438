package com.dalreren.perftest

import android.os.SystemClock

/**
 * Measures how long something stays active: each switch from active to inactive adds the time
 * since the last switch on and, with recording on, logs it under [tag].
 */
class DurationTracker(private val tag: String) {

    private var recordEnabled = false
    private var activeSince = 0L

    private var totalActiveMs = 0L

    var isActive: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            val now = SystemClock.elapsedRealtime()
            if (value) {
                activeSince = now
            } else {
                val duration = now - activeSince
                totalActiveMs += duration
                if (recordEnabled) {
                    Logger3.i(tag, "active for $duration ms, $totalActiveMs ms in all")
                }
            }
        }

    fun setRecordEnabled(enabled: Boolean) {
        recordEnabled = enabled
    }

    /** The scroll listener's per-item tracker turns this on: its active spans are logged (kept). */
    fun setGuardStore(enabled: Boolean) = setRecordEnabled(enabled)

    /** Turned on together with [setGuardStore] by the scroll listener: likewise logs the spans. */
    fun setUseWeakGuard(enabled: Boolean) = setRecordEnabled(enabled)
}
