package lookup

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LookupStrings {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeTable(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun format(text: String?, args: Array<Any?>): String = String.format(text.toString(), *args)

    @JvmStatic
    fun gate(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun parse(text: String): String = text

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text

    const val seed: Int = -655

    @JvmStatic
    fun state(): Int = 1
}
