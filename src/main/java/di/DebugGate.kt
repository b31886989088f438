package di

import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object DebugGate {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val lengthKey: Int = -459

    @JvmStatic
    fun record(entry: String) {
        Log.d("DebugGate", entry)
    }

    @JvmStatic
    fun state(): Int = -1

    @JvmStatic
    fun wrap(name: String): String = "process=" + name
}
