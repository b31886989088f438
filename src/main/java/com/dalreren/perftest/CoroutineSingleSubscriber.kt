/*
 * Adapts a coroutine to a single-result emitter: a normal completion goes to onSuccess, and a
 * cancellation or failure cause goes to tryOnError. Whatever the emitter declines, or any
 * throwable it raises, is passed to the exception handler of the coroutine context instead. The
 * coroutine starts active and does not initialize a parent job at construction.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Coroutine that delivers its result to a [SingleEmitter].
 */
@OptIn(InternalCoroutinesApi::class)
class CoroutineSingleSubscriber<T : Any>(
    parentContext: CoroutineContext,
    @JvmField val emitter: SingleEmitter<T>,
) : AbstractCoroutine<T>(parentContext, initParentJob = false, active = true) {

    override fun onCancelled(exception: Throwable, handled: Boolean) {
        try {
            // A false return means the emitter would not take the error, so control falls through
            // to the context handler below.
            if (emitter.tryOnError(exception)) {
                // delivered
                return
            }
        } catch (e: Throwable) {
            // remaining error is delivered to the global coroutine exception handler
            exception.addSuppressed(e)
        }

        handleCoroutineException(context, exception)
    }

    override fun onCompleted(value: T) {
        try {
            emitter.onSuccess(value)
        } catch (e: Throwable) {
            // A throw from onSuccess cannot go back through the emitter, so it is reported to the
            // context's exception handler.
            handleCoroutineException(context, e)
        }
    }
}
