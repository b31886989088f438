/*
 * Single-method interface, so a Kotlin lambda can serve as a toggle callback.
 */
package com.dalreren.perftest

fun interface BooleanListener {
    fun onToggle(enabled: Boolean)
}
