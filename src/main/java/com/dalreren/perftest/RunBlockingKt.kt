/*
 * Runs block as a BlockingCoroutine tied to the calling thread, and returns the result given by
 * joinBlocking after the caller has waited for completion.
 */
package com.dalreren.perftest

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext

/**
 * 在给定上下文中启动协程并阻塞当前线程，直到协程完成后返回其结果。
 *
 * 上下文中没有拦截器时使用当前线程的事件循环；
 * 否则优先使用上下文中允许在此处理的事件循环，不满足时取当前线程已有的事件循环（可能为空）。
 *
 * @param context 协程的上下文，缺省值为 [EmptyCoroutineContext]。
 * @param block 要执行的代码。
 */
@Throws(InterruptedException::class)
fun <T> runBlockingWithContext(context: CoroutineContext = EmptyCoroutineContext, block: suspend SuspendScope.() -> T): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: EventLoopDispatcher?
    val newContext: CoroutineContext
    if (contextInterceptor == null) {
        eventLoop = EventLoopHolder.theEventLoop
        // With the event loop as the interceptor, the coroutine's continuations are dispatched
        // back onto this waiting thread.
        newContext = EmptyScope2.instance.newCoroutineContext(context + eventLoop)
    } else {
        eventLoop = (contextInterceptor as? EventLoopDispatcher)?.let {
            if (it.isBlockingAllowed()) it else null
        } ?: EventLoopHolder.eventLoopOrNull
        // The context is left unchanged, so the supplied interceptor does the dispatching and the
        // event loop is only handed to BlockingCoroutine.
        newContext = EmptyScope2.instance.newCoroutineContext(context)
    }
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine.joinBlocking()
}
