package stringify

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object BuilderStringifier {
    @JvmStatic
    fun asString(builder: StringBuilder): String = builder.toString()

    /** Returns the text as stored. */
    @JvmStatic
    fun convert(text: String): String = text

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeString(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeTable(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun gate(): Int = -1

    @JvmStatic
    fun gateValue(): Int = -1

    @JvmStatic
    fun hashOf(value: Any?): Int = value.hashCode()

    const val key: Int = -922

    @JvmStatic
    fun level(): Int = -1

    const val seed: Int = -922

    @JvmStatic
    fun state(): Int = -1

    @JvmStatic
    fun stringOf(builder: StringBuilder): String = builder.toString()

    @JvmStatic
    fun stringify(builder: StringBuilder): String = builder.toString()

    @JvmStatic
    fun toStringOf(builder: StringBuilder): String = builder.toString()
}
