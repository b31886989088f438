/*
 * Coroutine that reports its outcome to an RxJava MaybeEmitter: null completes, a value succeeds,
 * and cancellation or failure goes to tryOnError.
 */
package com.dalreren.perftest

import io.reactivex.MaybeEmitter
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * 将协程结果转发给 [observer]：null 视为完成，异常优先交给 tryOnError
 */
@OptIn(InternalCoroutinesApi::class)
internal class ObserverCoroutine<T>(
	context: CoroutineContext,
	@JvmField val observer: MaybeEmitter<T>
) :
	AbstractCoroutine<T?>(context, false, true) {

	override fun onCompleted(value: T?) {
		try {
			if (value == null) {
				observer.onComplete()
			} else {
				observer.onSuccess(value)
			}
		} catch (e: Throwable) {
			CoroutineExceptionHelper.handleException(e, context)
		}
	}

	override fun onCancelled(cause: Throwable, handled: Boolean) {
		try {
			// When tryOnError returns false or throws, the cause goes to CoroutineExceptionHelper,
			// with any thrown exception added as suppressed.
			if (observer.tryOnError(cause)) return
		} catch (suppressed: Throwable) {
			cause.addSuppressed(suppressed)
		}

		CoroutineExceptionHelper.handleException(cause, context)
	}
}
