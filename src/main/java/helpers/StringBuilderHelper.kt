package helpers

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringBuilderHelper {
    @JvmStatic
    fun applyFallbackLevel(value: Int) {
        fallbackLevel = value
    }

    @JvmStatic
    var level: Int = 0
        private set

    @JvmStatic
    var fallbackLevel: Int = 0
        private set

    @JvmStatic
    fun applyLevel(value: Int) {
        level = value
    }

    const val mask: Int = -648
}
