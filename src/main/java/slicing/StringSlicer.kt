package slicing

import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringSlicer {
    @JvmStatic
    fun check(): Int = 1

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decodeInt(text: String): String = text

    /** Returns the text as stored. */
    @JvmStatic
    fun decodeLiteral(text: String): String = text

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeTable(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val flags: Int = 712

    const val key: Int = 712

    @JvmStatic
    fun level(): Int = 1

    @JvmStatic
    fun report(error: Throwable) {
        Log.e("StringSlicer", "startup step failed", error)
    }

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun slice(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val sliceKey: Int = 712

    @JvmStatic
    fun toInteger(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
}
