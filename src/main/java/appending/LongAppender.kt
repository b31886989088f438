package appending

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LongAppender {
    @JvmStatic
    fun append(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun level(): Int = 1
}
