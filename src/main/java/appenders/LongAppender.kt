package appenders

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LongAppender {
    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun appOf(task: Any?): Application = ActivityThread.currentApplication()

    @JvmStatic
    fun append(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

    @JvmStatic
    fun appendLong(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Name a class is matched by. */
    @JvmStatic
    fun describe(type: Class<*>): String = type.name

    const val mask: Int = -258

    @JvmStatic
    fun state(): Int = 1

    @JvmStatic
    fun stateGate(): Int = 1
}
