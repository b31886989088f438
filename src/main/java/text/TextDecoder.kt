package text

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TextDecoder {
    @JvmStatic
    fun debugGate(): Int = 1

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeTab(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decodeText(text: String): String = text
}
