/*
 * When cancellation arrives with a non-null cause, cancels the wrapped Future without interrupting
 * a running task.
 */
package com.dalreren.perftest

import java.util.concurrent.Future

class FutureCancelHandler(@JvmField val future: Future<*>) : JobHandleNode() {
    override fun onCancelled(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }
}
