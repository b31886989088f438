/*
 * Contract for a ThreadContextElement that can merge another element into a CoroutineContext and
 * hand out a copy of itself.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
@DelicateCoroutinesApi
interface ContextAwareFlow<S> : ThreadContextElement<S> {

    fun addElement(context: CoroutineContext.Element): CoroutineContext

    /**
     * 将自身复制一份返回出来
     */
    fun copyFlow(): ContextAwareFlow<S>
}
