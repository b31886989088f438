package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

/**
 * Runs block on the given dispatcher and returns its result to the calling coroutine.
 */
suspend fun <T> runWithDispatcher(
    dispatcher: CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
): T = kotlinx.coroutines.withContext(dispatcher, block)
