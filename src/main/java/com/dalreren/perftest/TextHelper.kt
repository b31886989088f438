package com.dalreren.perftest

/**
 * Text checks that accept null.
 */
object TextHelper {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
