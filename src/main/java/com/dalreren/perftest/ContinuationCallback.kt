/*
 * Describes a callback tied to a coroutine context, with plain and token-checked resumes and a
 * cancellation hook.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface ContinuationCallback<R> {
    val context: CoroutineContext
    fun resume(value: Any?)
    fun tryResume(value: Any, idempotent: Any?): Boolean
    fun invokeOnCancellation(handle: Disposable)
}
