package e6

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TextSlicer2 {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun applicationOf(task: Any?): Application = ActivityThread.currentApplication()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeRange(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val key: Int = 0

    @JvmStatic
    fun level(): Int = 1
}
