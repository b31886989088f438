/*
 * Holds a private helper that calls an action in an endless loop and never returns.
 */
package com.dalreren.perftest

object ForeverLoop {

    private const val INT_MIN_VALUE = Int.MIN_VALUE

    private fun runForever(action: () -> Unit): Nothing {
        while (true) {
            action()
        }
    }
}
