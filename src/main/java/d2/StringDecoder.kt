package d2

import android.app.ActivityThread

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringDecoder {
    const val SEED: Int = -110

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun level(): Int = 1

    /** Name of the running process, recorded by the debug step. */
    @JvmStatic
    fun name(): String = ActivityThread.currentProcessName() ?: ""
}
