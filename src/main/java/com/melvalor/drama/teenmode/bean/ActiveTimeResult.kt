/*
 * Pairs an integer active time with a boolean result, kept from shrinking by @Keep.
 */
package com.melvalor.drama.teenmode.bean

import androidx.annotation.Keep

@Keep
data class ActiveTimeResult(
    val activeTime: Int,
    val result: Boolean
)
