package decoding

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringDecoder {
    @JvmStatic
    fun check(): Int = 1

    const val key: Int = -110
}
