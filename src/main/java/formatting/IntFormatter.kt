package formatting

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object IntFormatter {
    @JvmStatic
    fun check(): Int = -1

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeTable(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Name of the given thread, as written into the timing lines. */
    @JvmStatic
    fun format(thread: Thread?): String? = thread?.name

    @JvmStatic
    fun gate(): Int = -1

    const val mask: Int = 967

    @JvmStatic
    fun state(): Int = -1
}
