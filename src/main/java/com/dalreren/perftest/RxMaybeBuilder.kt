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

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

/**
 * Creates a [Maybe] which runs a given [block] in a coroutine.
 * Cancelling through the [MaybeEmitter] cancels the coroutine.
 *
 * The [context] must not contain a [Job].
 *
 * @param context context of the coroutine.
 * @param block the coroutine code, produces a single item.
 */
public fun <T : Any> rxMaybe2(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T?
): Maybe<T> {
    // A context holding a Job throws IllegalArgumentException, because cancellation must come
    // through the Disposable.
    require (context[Job] == null) {
        "Maybe context cannot contain job in it." +
                "Its lifecycle should be managed via Disposable handle. Had $context"
    }
    // The coroutine runs under EmptyScope, not under any caller scope.
    return createMaybe(GlobalScope, context, block)
}

@Deprecated(
        message = "CoroutineScope.rxMaybe is deprecated in favour of top-level rxMaybe",
        level = DeprecationLevel.HIDDEN,
        replaceWith = ReplaceWith("rxMaybe(context, block)")
)
/**
 * Hidden: existing compiled callers still link, but new source cannot call it. Unlike rxMaybe2, it
 * does not reject a Job in context.
 */
public fun <T : Any> rxMaybeScope(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T?
): Maybe<T> = createMaybe(scope, context, block)

// --------------- Implementation ---------------

private fun <T : Any> createMaybe(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T?
): Maybe<T> = Maybe.create { emitter: MaybeEmitter<T> ->
    launchMaybe(scope, context, block, emitter)
}

private fun <T : Any> launchMaybe(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T?,
        emitter: MaybeEmitter<T>
) {
    // This merges the scope's context with the given one and adds a default dispatcher if none is
    // present.
    val newContext = scope.newCoroutineContext(context)
    val coroutine = ObserverCoroutine(newContext, emitter)
    // The cancellable is registered before start, so a dispose that arrives while starting still
    // cancels the coroutine.
    emitter.setCancellable(CancelHandleAdapter(coroutine))
    // The coroutine is both the receiver and the completion of block.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
}
