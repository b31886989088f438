package flaggate

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FlagGate {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** The operation text is used as is: no arguments are formatted into it. */
    @JvmStatic
    fun formatArgument(): Array<Any?> = emptyArray()

    @JvmStatic
    fun gate(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text
}
