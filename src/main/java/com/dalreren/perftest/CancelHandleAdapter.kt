package com.dalreren.perftest

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

/**
 * The cancellable an Rx emitter of a coroutine builder holds: disposing the subscription cancels
 * the coroutine's job.
 */
class CancelHandleAdapter(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
