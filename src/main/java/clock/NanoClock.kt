package clock

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object NanoClock {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun applicationOf(task: Any?): Application = ActivityThread.currentApplication()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeLog(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun elapsedNanos(): Long = System.nanoTime()

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun now(): Long = System.nanoTime()

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text

    const val seed: Int = 522
}
