package yi

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object IntFormatter {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Name of the given thread, as written into the timing lines. */
    @JvmStatic
    fun format(thread: Thread?): String? = thread?.name

    /** Name of the given thread, as written into the timing lines. */
    @JvmStatic
    fun getName(thread: Thread?): String? = thread?.name

    /** Name of the given thread, as written into the timing lines. */
    @JvmStatic
    fun nameOf(thread: Thread?): String? = thread?.name

    @JvmStatic
    fun state(): Int = -1
}
