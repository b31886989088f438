/*
 * Links a job to a continuation: invoke routes a completion cause through cancelContinuation,
 * which passes the job to the continuation, while childCancelled defers to the job.
 */
package com.dalreren.perftest

import kotlinx.coroutines.r

class ContinuationChildHandle(
    @JvmField val continuation: kotlinx.coroutines.c
) : JobCompletionNode(), ChildJobHandle {
    override val parent: r get() = job

    override fun invoke(cause: Throwable?) {
        cancelContinuation(cause)
    }

    override fun cancelContinuation(cause: Throwable?) {
        continuation.i(job)
    }

    override fun childCancelled(cause: Throwable): Boolean =
        job.n0(cause)
}
