package debug

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object DebugGate {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun gate(): Int = -1

    @JvmStatic
    fun gateValue(): Int = -1

    const val mask: Int = -459

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text

    @JvmStatic
    fun sizeOf(list: Any?): Int = (list as List<*>).size

    @JvmStatic
    fun state(): Int = -1
}
