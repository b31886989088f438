/*
 * Wraps a Kotlin lambda as a Runnable that invokes it when run.
 */
package com.dalreren.perftest

class MainThreadRunnable(@JvmField val callback: () -> Unit) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
