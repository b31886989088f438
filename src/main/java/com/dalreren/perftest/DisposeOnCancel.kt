/*
 * Job node that disposes its held Disposable whenever it is invoked or cancelled.
 */
package com.dalreren.perftest

internal class DisposeOnCancel(private val handle: Disposable) : JobHandleNode() {
    override fun onCancelled(cause: Throwable?) {
        handle.dispose()
    }
    override fun invoke(cause: Throwable?) = onCancelled(cause)
}
