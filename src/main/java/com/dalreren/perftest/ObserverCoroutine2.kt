package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.a_2

class ObserverCoroutine2(
        context: CoroutineContext,
        val observer: Observer4
): a_2<Unit>(context, false, true) {
    /**
     * An exception from onComplete goes to CoroutineExceptionHelper with this context instead of
     * propagating.
     */
    override fun E1(unit: Unit) {
        try {
            observer.onComplete()
        } catch (e: Throwable) {
            CoroutineExceptionHelper.handleException(e, context)
        }
    }

    /**
     * If tryOnError accepts the error, nothing is reported; if it throws, that throwable is
     * attached as suppressed.
     */
    override fun D1(e: Throwable, handled: Boolean) {
        try {
            if (observer.tryOnError(e)) {
                return
            }
        } catch (suppressed: Throwable) {
            e.addSuppressed(suppressed)
        }
        CoroutineExceptionHelper.handleException(e, context)
    }
}
