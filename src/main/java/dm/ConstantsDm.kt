package dm

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ConstantsDm {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val key: Int = 582

    const val seed: Int = 582

    @JvmStatic
    fun state(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun transform(text: String): String = text
}
