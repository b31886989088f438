package text

import android.os.SystemClock

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TimeSource {
    /** Milliseconds since boot, the clock the launch start time is taken on. */
    @JvmStatic
    fun nowMillis(): Long = SystemClock.elapsedRealtime()
}
