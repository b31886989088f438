package decoder

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object PlainDecoder {
    /** Returns the text as stored. */
    @JvmStatic
    fun convert(text: String): String = text
}
