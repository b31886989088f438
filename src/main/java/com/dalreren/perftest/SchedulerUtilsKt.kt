package com.dalreren.perftest

import kotlin.PublishedApi

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.scheduling.CoroutineScheduler

/**
 * Returns false for threads that are not scheduler workers.
 */
@DelicateCoroutinesApi
@PublishedApi
@InternalCoroutinesApi
internal fun Thread.isBlockingWorker(): Boolean =
    this is CoroutineScheduler.Worker && p()

/**
 * Fails when the current thread is not a scheduler worker.
 */
@Suppress("unused")
@DelicateCoroutinesApi
@PublishedApi
@InternalCoroutinesApi
internal fun currentWorkerIndex(): Long {
    val thread = Thread.currentThread()
    // The as? cast gives null for any other thread, so error() throws IllegalStateException naming
    // that thread.
    return (thread as? CoroutineScheduler.Worker)?.t()
        ?: error("Expected CoroutineScheduler.Worker, but got $thread")
}

/**
 * Builds a new wrapper around the current thread on every call.
 */
internal fun currentTask(): EventLoopDispatcher = ThreadEventLoop(Thread.currentThread())

fun invokeBlock(function: () -> Unit) {
    function()
}

/**
 * Returns [Long.MAX_VALUE] if there's no event loop, otherwise the result of processing its next event.
 */
@InternalCoroutinesApi
fun getNextTaskTime(): Long {
    val eventLoop = EventLoopHolder.getEventLoopOrNull()
    // Processes the loop's next event before returning, so calling this does work rather than just
    // querying.
    if (eventLoop != null) return eventLoop.processNextEvent()
    return Long.MAX_VALUE
}
