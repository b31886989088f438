package yb

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object NanoClock {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun nanoTime(): Long = System.nanoTime()

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun now(): Long = System.nanoTime()
}
