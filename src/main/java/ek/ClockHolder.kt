package ek

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ClockHolder {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun application(task: Any?): Application = ActivityThread.currentApplication()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val lengthKey: Int = 532
}
