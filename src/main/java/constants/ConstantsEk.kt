package constants

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ConstantsEk {
    const val mask: Int = 532
}
