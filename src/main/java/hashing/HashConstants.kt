package hashing

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object HashConstants {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun application(task: Any?): Application = ActivityThread.currentApplication()

    @JvmStatic
    fun check(): Int = -1

    /** Returns the text as stored. */
    @JvmStatic
    fun convert(text: String): String = text

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeChars(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun hashGate(): Int = -1

    @JvmStatic
    fun hashOf(value: Any?): Int = value.hashCode()

    @JvmStatic
    fun instance(): Any = HashConstants

    @JvmStatic
    fun level(): Int = -1

    const val mask: Int = -387
}
