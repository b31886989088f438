package d

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LogStrings {
    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text
}
