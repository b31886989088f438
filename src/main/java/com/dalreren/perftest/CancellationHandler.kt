package com.dalreren.perftest

/**
 * Handler invoked with the cancellation cause; implementations act in [onCancelled].
 */
abstract class CancellationHandler : (Any?) -> Unit {
    abstract fun onCancelled(cause: Throwable?)
}
