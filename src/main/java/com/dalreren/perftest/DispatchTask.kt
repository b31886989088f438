package com.dalreren.perftest

import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Resumes the continuation with [Unit] on the given dispatcher when run.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class DispatchTask(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: ResumableContinuation<Unit>
) : Runnable {
    override fun run() {
        // The continuation is resumed with Unit by way of the given dispatcher, not directly on
        // the calling thread.
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
