/*
 * Creates an actor, a coroutine that handles messages sent to it through a Channel of the given
 * capacity, on this scope owner's context. Callers get back only the coroutine's SendChannel side.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.LazyActorCoroutine
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@ObsoleteCoroutinesApi
public fun <E> CoroutineScopeOwner.createActor(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ActorScope<E>.() -> Unit
): SendChannel<E> {
    val newContext = newCoroutineContext(context)
    val channel = Channel<E>(capacity)
    // A lazy start gives the block to LazyActorCoroutine so it can start it later. Otherwise the
    // block goes to start below and runs at once.
    val coroutine = if (start.isLazy)
        LazyActorCoroutine(newContext, channel, block) else
        ActorCoroutine(newContext, channel, active = true)
    // Registered before start, so the handler is attached even if the block finishes straight
    // away.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
