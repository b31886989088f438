package keys

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object MaskSource {
    const val mask: Int = 595
}
