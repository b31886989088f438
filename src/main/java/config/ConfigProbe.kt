package config

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ConfigProbe {
    @JvmStatic
    fun loginGate(): Int = -1

    /** Returns the text as stored. */
    @JvmStatic
    fun scramble(text: String): String = text
}
