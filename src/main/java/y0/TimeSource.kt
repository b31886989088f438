package y0

import android.os.SystemClock

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TimeSource {
    /** Milliseconds since boot, the clock the launch start time is taken on. */
    @JvmStatic
    fun currentTime(): Long = SystemClock.elapsedRealtime()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    /** Milliseconds since boot, the clock the launch start time is taken on. */
    @JvmStatic
    fun elapsed(): Long = SystemClock.elapsedRealtime()

    const val key: Int = -32

    /** Milliseconds since boot, the clock the launch start time is taken on. */
    @JvmStatic
    fun now(): Long = SystemClock.elapsedRealtime()

    @JvmStatic
    fun state(): Int = -1
}
