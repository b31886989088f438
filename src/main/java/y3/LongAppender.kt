package y3

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LongAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

    @JvmStatic
    fun appendLong(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val key: Int = -258

    @JvmStatic
    fun level(): Int = 1

    const val seed: Int = -258
}
