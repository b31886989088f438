/*
 * Bridges a suspending producer block to an Observable2. Each subscription starts its own
 * RxObservableCoroutine that sends into that subscriber's emitter. The top-level builder runs in
 * EmptyScope and rejects a context holding a Job, while the hidden extension takes its scope from
 * the receiver. Disposing the subscription cancels the coroutine through the cancellable
 * registered on the emitter.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.rx2.RxObservableCoroutine

private const val STATE_IDLE: Int = 0
private const val STATE_CLOSED: Int = -1
private const val STATE_CANCELLED: Int = -2

fun <T : Any> rxObservable2(
    context: CoroutineContext = EmptyCoroutineContext,
    @BuilderInference function: suspend ProducerScope<T>.() -> Unit
): Observable2<T> {
    require(context[Job] == null) {
        "Observable context cannot contain job in it." +
            "Its lifecycle should be managed via Disposable handle. Had $context"
    }
    return createObservable(EmptyScope, context, function)
}

@Deprecated(
    message = "CoroutineScope.rxObservable is deprecated in favour of top-level rxObservable",
    level = DeprecationLevel.HIDDEN,
    replaceWith = ReplaceWith(
        expression = "rxObservable(context, block)"
    )
)
fun <T : Any> CoroutineScope.rxObservableFromScope(
    context: CoroutineContext = EmptyCoroutineContext,
    @BuilderInference function: suspend ProducerScope<T>.() -> Unit
): Observable2<T> = createObservable(this, context, function)

/**
 * Nothing runs until subscribe is called, and every subscriber gets a fresh coroutine rather than
 * a shared one.
 */
private fun <T : Any> createObservable(
    qk: CoroutineScope, context: CoroutineContext, function: suspend ProducerScope<T>.() -> Unit
): Observable2<T> = Observable2.create { bz -> subscribeCoroutine(qk, context, function, bz) }

private fun <T : Any> subscribeCoroutine(
    qk: CoroutineScope,
    context: CoroutineContext,
    function: suspend ProducerScope<T>.() -> Unit,
    bz: ObservableEmitter<T>,
) {
    val newContext = qk.newCoroutineContext(context)
    val coroutine = RxObservableCoroutine<T>(newContext, bz)
    // The cancellable is registered before start, so a disposal that arrives while the block is
    // running already reaches the coroutine.
    bz.setCancellable(JobCancellable(coroutine))
    coroutine.start(CoroutineStart.DEFAULT, coroutine, function)
}
