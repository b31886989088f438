package com.dalreren.perftest

/**
 * Helper of the hidden strings: decode-style members hand back the text as stored (no key applied).
 */
object TextDecoder {
    /** Returns text as stored; key is not applied. */
    @JvmStatic
    fun decode(text: String?, key: Int): String = text ?: ""
}
