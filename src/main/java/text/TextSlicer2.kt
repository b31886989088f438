package text

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TextSlicer2 {
    @JvmStatic
    fun check(): Int = 1

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeChars(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val key: Int = 0
}
