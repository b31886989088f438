/*
 * Helpers for state flows: creating one whose null initial value is stored as NULL_SYMBOL,
 * read-compute-compareAndSet update loops that retry until they succeed, a buffer rule for
 * subscription-count flows, and access to two private sentinel symbols. The three update variants
 * differ only in what they return: nothing, the new value, or the replaced value.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlowImpl

/**
 * State flow utils.
 */
object FlowUtils {
    private val NONE = Symbol("NONE")
    private val PENDING = Symbol("PENDING")

    /**
     * 创建状态流，null初始值以占位符保存。
     */
    @JvmStatic
    fun <T> createStateFlow(initial: T?): MutableStateValue<T> =
        StateFlowImpl(initial ?: NULL_SYMBOL)

    /**
     * 可变状态流的更新函数。
     */
    @JvmStatic
    inline fun <T> MutableStateValue<T>.update(function: T.() -> T) {
        // Optimistic retry: if another writer changes the value between the read and
        // compareAndSet, the loop reads again, so function can run several times for one update.
        while (true) {
            val prevValue = value
            val nextValue = prevValue.function()
            if (compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }

    /**
     * 可变状态流的更新函数。
     */
    @JvmStatic
    inline fun <T> MutableStateValue<T>.updateAndGet(function: T.() -> T): T {
        while (true) {
            val prevValue = value
            val nextValue = prevValue.function()
            if (compareAndSet(prevValue, nextValue)) {
                return nextValue
            }
        }
    }

    /**
     * 可变状态流的更新函数。
     */
    @JvmStatic
    inline fun <T> MutableStateValue<T>.getAndUpdate(function: T.() -> T): T {
        // Returns the replaced value, where updateAndGet returns the new one.
        while (true) {
            val prevValue = value
            val nextValue = prevValue.function()
            if (compareAndSet(prevValue, nextValue)) {
                return prevValue
            }
        }
    }

    /**
     * 容量为0、1或默认缓冲且溢出策略为DROP_OLDEST时直接返回自身，
     * 否则交给共享流的融合处理。
     */
    @JvmStatic
    fun <T> SubscriptionCountFlow<T>.buffer(
        context: CoroutineContext,
        capacity: Int,
        onflowOverflow: BufferOverflow
    ): Flow<T> {
        // Example: capacity 1 with DROP_OLDEST returns this flow unchanged, while capacity 1 with
        // SUSPEND, or capacity 5 with DROP_OLDEST, is passed to fuseSharedFlow.
        if ((capacity in 0..1 || capacity == Channel.BUFFERED)
            && onflowOverflow == BufferOverflow.DROP_OLDEST) return this
        return ChannelFlows.fuseSharedFlow(this, context, capacity, onflowOverflow)
    }

    @JvmStatic
    fun getNoneSentinel(): Symbol {
        return NONE
    }

    @JvmStatic
    fun getPendingSentinel(): Symbol {
        return PENDING
    }
}
