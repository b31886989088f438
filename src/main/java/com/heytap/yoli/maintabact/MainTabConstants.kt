package com.heytap.yoli.maintabact

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object MainTabConstants {
    const val tabBits: Int = 287
}
