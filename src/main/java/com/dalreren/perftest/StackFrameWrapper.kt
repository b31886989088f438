/*
 * Presents a plain stack trace element as a coroutine stack frame linked to its caller frame, so
 * it can sit in a coroutine's frame chain.
 */
package com.dalreren.perftest

import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

@PublishedApi // hide from public API
internal class StackFrameWrapper(
    override val callerFrame: CoroutineStackFrame?,
    @JvmField val stackTraceElement: StackTraceElement
) : CoroutineStackFrame {
    override fun getStackTraceElement(): StackTraceElement = stackTraceElement
}
