/*
 * Producer coroutine whose body is built at construction but not run then. j1 passes that body to
 * CoroutineStarter.start, and u opens a subscription through G1() before calling start().
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.b
import kotlinx.coroutines.channels.d
import kotlinx.coroutines.channels.j

private class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: b<E>,
    block: suspend j<E>.() -> Unit
) : d<E>(parentContext, channel, false) {

    /**
     * This object serves as both the body's receiver and its completion, so the body's result is
     * delivered back here.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun j1() {
        CoroutineStarter.start(continuation, this)
    }

    override fun u(): ReceiveChannel<E> {
        val subscription = G1().u()
        start() // starts the lazy body once the subscription is open
        return subscription
    }
}
