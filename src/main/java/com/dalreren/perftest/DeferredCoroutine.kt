/*
 * A Deferred built on AbstractCoroutine with the second base argument fixed to true. onAwait,
 * getCompleted and await return inherited calls cast unchecked to their declared types.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred

open class DeferredCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, true, active), Deferred<T> {

    override val onAwait: CoroutineSpec<T>
        get() = B0() as CoroutineSpec<T>

    override fun getCompleted(): T = v0() as T

    override suspend fun await(): T = f0() as T

}
