package y4

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LongGate {
    const val SEED: Int = 173

    @JvmStatic
    fun flag(): Int = -1
}
