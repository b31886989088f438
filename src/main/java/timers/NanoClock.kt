package timers

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object NanoClock {
    @JvmStatic
    fun interfacesOf(type: Class<*>): List<Class<*>> = type.interfaces.toList()

    /** Monotonic clock in nanoseconds, for the cost of one step. */
    @JvmStatic
    fun read(): Long = System.nanoTime()
}
