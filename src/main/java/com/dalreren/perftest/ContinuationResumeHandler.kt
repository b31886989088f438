/*
 * Resumes the continuation from the finished job's final state.
 */
package com.dalreren.perftest

import kotlinx.coroutines.b

/**
 * Job 结束后，按其最终状态恢复 [continuation]
 */
class ContinuationResumeHandler<T>(@JvmField val continuation: b<T>) : JobHandleNode() {
    override fun invoke(cause: Throwable?) {
        // Reads job.state instead of the cause argument, so a failure carries the state's own
        // cause.
        val state = job.state
        if (state is CompletedExceptionally) {
            continuation.resumeWith(Result.failure(state.cause))
        } else {
            continuation.resumeWith(Result.success(state.unbox()))
        }
    }
}
