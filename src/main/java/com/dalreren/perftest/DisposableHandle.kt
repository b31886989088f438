package com.dalreren.perftest

import kotlinx.coroutines.Job

/**
 * Handle a child holds on its parent job: disposing detaches it, [childCancelled] reports the
 * child's cancellation to [parent] and says whether the parent handled it.
 */
interface DisposableHandle : kotlinx.coroutines.DisposableHandle {
    val parent: Job?

    fun childCancelled(cause: Throwable): Boolean
}
