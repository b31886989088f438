package lookup

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TextSlicer {
    const val flags: Int = -56

    @JvmStatic
    fun gateLevel(): Int = 1

    @JvmStatic
    fun gateValue(): Int = 1

    @JvmStatic
    fun mainThreadGate(): Int = 1
}
