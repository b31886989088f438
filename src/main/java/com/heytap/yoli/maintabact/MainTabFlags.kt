package com.heytap.yoli.maintabact

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object MainTabFlags {
    const val SEED: Int = 287

    @JvmStatic
    fun flag(): Int = -1
}
