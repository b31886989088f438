/*
 * Abstract cancellation handler that can also be called as a function of an optional Throwable.
 */
package com.dalreren.perftest

abstract class CancellationCallback : Function1<Throwable?, Unit> {
    abstract fun onCancellation(cause: Throwable?)
}
