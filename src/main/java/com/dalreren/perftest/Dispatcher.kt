package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

abstract class Dispatcher : CoroutineDispatcher() {
    /**
     * Returns the immediate variant of this dispatcher.
     * May throw [UnsupportedOperationException] when no immediate variant is available.
     */
    abstract val immediate: Dispatcher

    /**
     * Checks the requested parallelism and returns this dispatcher unchanged.
     */
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        LimitedParallelism.checkParallelism(parallelism)
        return this
    }

    @InternalCoroutinesApi
    fun describeMainName(): String? {
        val main = ServiceSelector.loadedService
        // Compared by identity, so only the exact Main instance or its immediate variant gets a
        // readable name.
        return when {
            this === main -> "Dispatchers.Main"
            else -> {
                // The immediate variant may be unsupported. The exception is swallowed so that
                // toString never throws.
                val immediate = try {
                    main.immediate
                } catch (e: UnsupportedOperationException) {
                    null
                }

                if (this === immediate) "Dispatchers.Main.immediate" else null
            }
        }
    }

    /**
     * Falls back to the simple class name and identity hash joined by "@" for any dispatcher
     * other than Main.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun toString(): String =
        describeMainName() ?: "${DebugUtils.classSimpleName(this)}@${DebugUtils.hexAddress(this)}"
}
