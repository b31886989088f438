package lookup

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object IntegerLookup {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val flags: Int = -807

    @JvmStatic
    fun gateValue(): Int = -1

    const val lookupKey: Int = -807

    const val seed: Int = -807
}
