/*
 * Bridges a suspending block to an RxJava Completable. Each subscription starts a fresh coroutine
 * that runs the block, and disposing the subscription cancels it. The public function uses
 * GlobalScope, while the hidden extension uses its receiver scope. Both go through
 * createCompletable and then subscribeCompletable.
 */
package com.dalreren.perftest

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

fun rxCompletable(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable {
    // A Job would tie the coroutine to an outside lifecycle. The Disposable must be the only
    // cancellation path, so a Job throws IllegalArgumentException here.
    require(context[Job] == null) {
        "Completable context cannot contain job in it. Its lifecycle should be managed via Disposable handle. Had $context"
    }
    return createCompletable(GlobalScope, context, block)
}

/**
 * Creates a [Completable] that, once subscribed, runs [block] in a new coroutine of this scope.
 * Cancelling the subscription cancels that coroutine.
 */

@Deprecated(
    message = "CoroutineScope.rxCompletable is deprecated in favour of top-level rxCompletable",
    level = DeprecationLevel.HIDDEN, replaceWith = ReplaceWith("rxCompletable(context, block)")
)
fun CoroutineScope.rxCompletable(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable = createCompletable(this, context, block)

private fun createCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Completable =
    Completable.create { emitter -> subscribeCompletable(scope, context, block, emitter) }


private fun subscribeCompletable(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
    emitter: CompletableEmitter
) {
    // Merges the scope's context with the given one; elements of the given context take
    // precedence.
    val newContext = scope.newCoroutineContext(context)
    val disposable = ObserverCoroutine2(newContext, emitter)
    // The cancellable is registered before start, so a dispose during the block already reaches
    // the coroutine.
    emitter.setCancellable(CancelHandleAdapter(disposable))
    disposable.start(CoroutineStart.DEFAULT, disposable, block)
}
