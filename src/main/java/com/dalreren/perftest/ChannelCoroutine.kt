/*
 * A coroutine bound to a channel that passes its own cancellation on to the channel and sends
 * uncaught exceptions to the crash reporter.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.r

open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: kotlinx.coroutines.channels.e<E>,
    active: Boolean
) : AbstractChannelCoroutine<E>(parentContext, channel, initParentJob = false, active = active),
    kotlinx.coroutines.channels.a_2<E> {
    /**
     * The superclass is built with initParentJob = false, so the parent is attached here, from the
     * parent context.
     */
    init {
        initParentJob(parentContext[r])
    }

    override fun onCancelled(cause: Throwable?) {
        // A null cause passes through as null. A CancellationException is forwarded unchanged. Any
        // other cause is wrapped in a new exception named after this class.
        getChannel().b(cause?.let {
            it as? CancellationException
                ?: CancellationExceptions.create(DebugStrings.classSimpleName(this) + " was cancelled", it)
        })
    }

    override fun handleException(exception: Throwable): Boolean {
        // Each exception is reported with this coroutine's context, and true is returned in every
        // case.
        CrashReporter.report(context, exception)
        return true
    }
}
