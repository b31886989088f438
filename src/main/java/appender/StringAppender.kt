package appender

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringAppender {
    @JvmStatic
    fun appendInt(builder: StringBuilder, value: Int): StringBuilder = builder.append(value)

    @JvmStatic
    fun gate(): Int = 1
}
