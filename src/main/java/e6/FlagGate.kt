package e6

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FlagGate {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    const val lengthKey: Int = -110

    @JvmStatic
    fun state(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun transform(text: String): String = text
}
