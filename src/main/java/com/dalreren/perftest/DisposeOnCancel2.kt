/*
 * Cancellation handler whose invoke and onCancelled both dispose the wrapped handle, ignoring the
 * cause.
 */
package com.dalreren.perftest

/**
 * Cancellation handler that disposes [handle].
 */
class DisposeOnCancel2(@JvmField val handle: Disposable) : CancellationHandler() {
    override fun onCancelled(cause: Throwable?) = handle.dispose()
    override fun invoke(cause: Any?) = onCancelled(cause as Throwable?)
    override fun toString() = "DisposeOnCancel[$handle]"
}
