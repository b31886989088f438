/*
 * Bridges a coroutine to a CompletableFuture. When the coroutine completes, the future is
 * completed with the value; when the coroutine is cancelled or fails, the future is completed with
 * the cause. Used as a BiFunction completion callback on the future, it cancels the coroutine once
 * the future finishes.
 */
package com.dalreren.perftest

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class CompletableFutureCoroutine<T>(
    context: CoroutineContext,
    @JvmField val future: CompletableFuture<T>
) : AbstractCoroutine<T>(context, true, true), BiFunction<T?, Throwable?, Unit> {

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        future.completeExceptionally(cause)
    }

    override fun onCompleted(value: T) {
        future.complete(value)
    }

    // future 结束时取消协程
    override fun apply(t: T?, u: Throwable?) {
        cancel()
    }
}
