package y6

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ValueHolder {
    /** Returns the text as stored. */
    @JvmStatic
    fun transform(text: String): String = text
}
