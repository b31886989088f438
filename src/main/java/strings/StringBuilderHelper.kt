package strings

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringBuilderHelper {
    @JvmStatic
    fun append(builder: StringBuilder, value: Char): StringBuilder = builder.append(value)
}
