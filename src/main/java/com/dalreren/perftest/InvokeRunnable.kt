/*
 * Adapts a lambda to Runnable; run calls it and discards its result.
 */
package com.dalreren.perftest

class InvokeRunnable(@JvmField val action: () -> Any) : Runnable {
    override fun run() {
        action()
    }
}
