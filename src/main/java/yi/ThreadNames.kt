package yi

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object ThreadNames {
    /** Name of the given thread, as written into the timing lines. */
    @JvmStatic
    fun nameOf(thread: Thread?): String? = thread?.name
}
