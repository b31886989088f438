package listflags

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ListFlags {
    @JvmStatic
    fun gate(): Int = -1

    const val seed: Int = 532
}
