package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as coroutineLaunch

/**
 * Starts a coroutine in this scope: kotlinx's launch.
 */
fun kotlinx.coroutines.CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
): Job = coroutineLaunch(context, start, block)

/**
 * Starts a coroutine in one of the app's own scopes (EmptyScope ...): the job runs in their context.
 */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
): Job = kotlinx.coroutines.CoroutineScope(this.coroutineContext).coroutineLaunch(context, start, block)

/**
 * Starts a coroutine of this scope on [dispatcher] (IO work, then the main thread for the views).
 */
fun kotlinx.coroutines.CoroutineScope.launchInDispatcher(
    dispatcher: CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
): Job = coroutineLaunch(dispatcher, CoroutineStart.DEFAULT, block)

/**
 * Starts a coroutine of one of the app's own scopes on [dispatcher].
 */
fun CoroutineScope.launchInDispatcher(
    dispatcher: CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit
): Job = launch(dispatcher, CoroutineStart.DEFAULT, block)

/**
 * Runs [block] on [context] and gives its result back to the suspended caller: kotlinx's withContext.
 */
suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
): T = kotlinx.coroutines.withContext(context, block)
