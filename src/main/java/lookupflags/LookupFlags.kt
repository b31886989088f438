package lookupflags

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object LookupFlags {
    @JvmStatic
    fun gate(): Int = -1

    const val seed: Int = 992
}
