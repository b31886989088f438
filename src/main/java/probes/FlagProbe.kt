package probes

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object FlagProbe {
    const val flags: Int = 532

    @JvmStatic
    fun probe(): Int = -1
}
