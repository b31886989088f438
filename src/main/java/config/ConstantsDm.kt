package config

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ConstantsDm {
    @JvmStatic
    fun check(): Int = 1

    @JvmStatic
    fun gate(): Int = 1

    const val seed: Int = 582
}
