/*
 * Suspends a coroutine until a CancellableContinuationImpl is resumed. suspendCancellableCoroutine
 * always builds a new continuation. suspendCancellableCoroutineSafe reuses a claimed one when the
 * caller's continuation is a ContinuationMarker.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@PublishedApi
internal fun <T> Continuation<T>.getOrCreateCancellable(): CancellableContinuationImpl<T> {
    return if (this is ContinuationMarker) {
        // A claimed continuation is reused only when resetStateReusable succeeds. A null claim or
        // a failed reset falls through to a new continuation.
        claimReusableCancellableContinuation().let { cancellable ->
            if (cancellable != null && cancellable.resetStateReusable()) {
                return cancellable
            }
        }
        // reusable cancellable resume mode
        CancellableContinuationImpl(this, 2)
    } else {
        // cancellable resume mode
        CancellableContinuationImpl(this, 1)
    }
}

public suspend inline fun <T> suspendCancellableCoroutine(
    crossinline block: (CancellableContinuationHandle<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val next = CancellableContinuationImpl(uCont.intercepted(), 1)
        next.initCancellability()
        block(next)
        // getResult returns the value at once if block already resumed the continuation; otherwise
        // it returns the suspended marker and the caller waits.
        next.getResult()
    }

public suspend inline fun <T> suspendCancellableCoroutineSafe(
    crossinline block: (CancellableContinuationImpl<T>) -> Unit
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = uCont.intercepted().getOrCreateCancellable()
        try {
            block(cont)
        } catch (e: Throwable) {
            // Gives the claimed continuation back before rethrowing, so a failing block does not
            // leave it claimed.
            cont.releaseClaimedReusableContinuation()
            throw e
        }
        cont.getResult()
    }

@InternalCoroutinesApi
public fun CancellableContinuationHandle<*>.attachHandler(p: CancelAction) {
    invokeOnCancellation(DisposeOnCancel2(p))
}
