package gates

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object GateConstants {
    @JvmStatic
    fun pushGateLevel(): Int = -1
}
