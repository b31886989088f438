package gates

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object XorConstants {
    /** Key of the push set-up's int argument: `flags xor 0x372` gives 0. */
    const val flags: Int = 0x372
}
