package shortflags

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ShortFlags {
    @JvmStatic
    fun gate(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text
}
