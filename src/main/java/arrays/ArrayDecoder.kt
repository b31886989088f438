package arrays

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ArrayDecoder {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun slice(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })
}
