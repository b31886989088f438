/*
 * A singleton coroutine scope whose context is always EmptyCoroutineContext, so it has no job or
 * dispatcher.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
object EmptyScope : CoroutineScope {
    val instance: EmptyScope get() = this

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
