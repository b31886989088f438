package e4

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ShortArrayGate {
    const val key: Int = -468

    const val lengthKey: Int = -468

    @JvmStatic
    fun state(): Int = -1
}
