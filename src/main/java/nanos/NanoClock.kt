package nanos

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object NanoClock {
    @JvmStatic
    fun level(): Int = 1

    const val mask: Int = 522

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun nanoTime(): Long = System.nanoTime()
}
