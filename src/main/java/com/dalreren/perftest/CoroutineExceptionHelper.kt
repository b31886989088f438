package com.dalreren.perftest

import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Where the Rx coroutine builders put an error their emitter can no longer take (it was
 * disposed): RxJava's error hook, else the coroutine exception handler of the context. A
 * cancellation is no error here and is dropped.
 */
object CoroutineExceptionHelper {

    @OptIn(InternalCoroutinesApi::class)
    fun handleException(cause: Throwable, context: CoroutineContext) {
        if (cause is CancellationException) return
        try {
            RxJavaPlugins.onError(cause)
        } catch (e: Throwable) {
            cause.addSuppressed(e)
            handleCoroutineException(context, cause)
        }
    }
}
