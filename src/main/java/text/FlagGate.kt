package text

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FlagGate {
    @JvmStatic
    fun check(): Int = 1

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text
}
