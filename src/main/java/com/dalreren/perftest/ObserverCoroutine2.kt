/*
 * Coroutine that reports its own outcome to an RxJava CompletableEmitter: normal completion calls
 * onComplete, while cancellation or failure goes to tryOnError.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import io.reactivex.CompletableEmitter
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class ObserverCoroutine2(
        context: CoroutineContext,
        val observer: CompletableEmitter
): AbstractCoroutine<Unit>(context, false, true) {
    override fun onCompleted(unit: Unit) {
        try {
            observer.onComplete()
        } catch (e: Throwable) {
            CoroutineExceptionHelper.handleException(e, context)
        }
    }

    override fun onCancelled(e: Throwable, handled: Boolean) {
        try {
            // tryOnError returns false once the emitter is disposed or terminated; the error then
            // goes to the coroutine exception handler instead.
            if (observer.tryOnError(e)) {
                return
            }
        } catch (suppressed: Throwable) {
            e.addSuppressed(suppressed)
        }
        CoroutineExceptionHelper.handleException(e, context)
    }
}
