package builders

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object BuilderStringifier {
    @JvmStatic
    fun gate(): Int = -1

    const val mask: Int = -922

    @JvmStatic
    fun toText(builder: StringBuilder): String = builder.toString()
}
