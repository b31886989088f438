/*
 * Wraps onCancellation so that it runs at most once.
 */
package com.dalreren.perftest

import kotlinx.atomicfu.atomic

class InvokeOnceHandler(
    @JvmField val onCancellation: (cause: Throwable?) -> Unit
) : DramaBase() {
    private val _invoked = atomic(0)
    override fun invoke(cause: Throwable?) {

        // Only the caller that moves the flag from 0 to 1 runs the callback.
        if (_invoked.compareAndSet(0, 1)) onCancellation(cause)
    }
}
