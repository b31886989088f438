package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Debug representation of a coroutine's state at some moment of time.
 */
@PublishedApi
internal class DebugCoroutineSnapshot(
    impl: DebugCoroutineInfoImpl,
    /**
     * The context of this coroutine.
     */
    val context: CoroutineContext
) {
    /**
     * Creation stack frame.
     */
    val creationFrame: CoroutineStackFrame? = impl.c()

    /**
     * Sequence number.
     */
    val sequenceNumber: Long = impl.b

    /**
     * Stack trace of the coroutine.
     */
    val stackTrace: List<StackTraceElement> = impl.d()

    /**
     * The state of this coroutine.
     */
    val state: String = impl.f()

    /**
     * The last observed thread.
     */
    val lastObservedThread: Thread? = impl.lastObservedThread

    /**
     * Last observed frame.
     */
    val lastObservedFrame: CoroutineStackFrame? = impl.e()

    /**
     * Stack trace of the last observed thread.
     */
    @get:JvmName("lastObservedStackTrace")
    val lastObservedTrace: List<StackTraceElement> = impl.g()
}
