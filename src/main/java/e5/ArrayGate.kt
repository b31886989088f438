package e5

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ArrayGate {
    @JvmStatic
    fun level(): Int = 1
}
