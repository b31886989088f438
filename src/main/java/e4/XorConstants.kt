package e4

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object XorConstants {
    @JvmStatic
    fun flag(): Int = 1

    const val seed: Int = 886

    @JvmStatic
    fun state(): Int = 1
}
