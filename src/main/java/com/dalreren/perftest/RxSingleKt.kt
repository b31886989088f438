package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext

/**
 * Creates an [AutodisposeSource] that runs a given [block] in a coroutine and emits its result.
 * Every time the returned source is subscribed, it starts a new coroutine in the specified [context].
 * Disposing the subscription cancels the running coroutine.
 * Throws [IllegalArgumentException] if provided [context] contains a [Job] instance.
 *
 * @param context context of the coroutine.
 * @param block suspending block to be executed in this single.
 */
public fun <T: Any> rxSingle2(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): AutodisposeSource<T> {
    // A Job in the context would let an outside parent own the coroutine, while cancellation here
    // must come only from disposing the subscription.
    if (context[Job] != null) {
        throw IllegalArgumentException("Single context cannot contain job in it." +
                "Its lifecycle should be managed via Disposable handle. Had $context")
    }
    // EmptyScope contributes nothing, so the coroutine context comes from the given context alone.
    return createSingle(GlobalScope, context, block)
}

/**
 * Scoped variant of [rxSingle2] that starts the coroutine in this [CoroutineScope].
 *
 * @param context context of the coroutine.
 * @param block suspending block to be executed in this single.
 */
@Deprecated(level = DeprecationLevel.HIDDEN, message = "CoroutineScope.rxSingle is deprecated in favour of top-level rxSingle",
    replaceWith = ReplaceWith("rxSingle(context, block)"))
public fun <T: Any> CoroutineScope.rxSingleInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): AutodisposeSource<T> {
    // The receiver scope's context is merged under the given one, so a Job in that scope becomes
    // the coroutine's parent.
    return createSingle(this, context, block)
}


private fun <T: Any> createSingle(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): AutodisposeSource<T> {
    // The block runs once per subscription, not once when the source is created.
    return AutodisposeSource.create { emitter: SingleEmitter<T> ->
        subscribeSingle(scope, context, block, emitter)
    }
}

private fun <T: Any> subscribeSingle(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
    emitter: SingleEmitter<T>
) {
    // Elements of the given context override those of the scope when keys clash.
    val newContext = scope.newCoroutineContext(context)
    val coroutine = CoroutineSingleSubscriber(newContext, emitter)
    // The cancel handle is installed before start, so a dispose that arrives while the block is
    // still running cancels the coroutine.
    emitter.setCancellable(CancelHandleAdapter(coroutine))
    // DEFAULT start schedules the block at once on the context's dispatcher; the coroutine is both
    // the receiver scope and the completion.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
