package d1

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringConstants {
    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    @JvmStatic
    fun flag(): Int = -1

    const val seed: Int = 864

    @JvmStatic
    fun state(): Int = -1
}
