/*
 * Records a cancelled continuation as an exceptional completion, building a CancellationException
 * that names the continuation when no cause is given.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

class ContinuationCancellation (
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    cause
        ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {
    companion object {
        private val RESUMED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(
                ContinuationCancellation::class.java,
                "_resumed\$volatile"
            )
    }

    @Volatile
    private var `_resumed$volatile` = 0 // used as concurrent resume indicator

    /**
     * Compare-and-set from 0 to 1, so the first caller gets true and every later or racing caller
     * gets false.
     */
    fun tryResume(): Boolean = RESUMED_UPDATER.compareAndSet(this, 0, 1)
}
