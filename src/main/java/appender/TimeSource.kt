package appender

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TimeSource {
    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean): StringBuilder = builder.append(value)

    @JvmStatic
    fun gate(): Int = -1

    const val seed: Int = -32
}
