package y8

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ConstantsY8 {
    const val lengthKey: Int = 992
}
