/*
 * Adapts a ScheduledExecutor into a coroutine dispatcher that also provides Delay. Plain
 * dispatches, delayed resumptions and timeouts all go through executor.scheduleDirect, and the
 * task handles it returns are disposed when the coroutine is cancelled or the timeout handle is
 * released. Two dispatchers count as equal only when they wrap the very same executor instance.
 */
package com.dalreren.perftest

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class ScheduledDispatcher(private val executor: ScheduledExecutor) : CoroutineDispatcher(), Delay {

    val scheduler: ScheduledExecutor
        get() = executor


    /**
     * The context is ignored; every block goes to the executor with no delay.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.scheduleDirect(block)
    }

    /**
     * with(continuation) puts both the continuation and this dispatcher in scope, which
     * resumeUndispatched needs, so the coroutine resumes on the executor thread without a second
     * scheduleDirect.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // CancellableContinuation 是支持外部取消的续体
        val task = executor.scheduleDirect(
            Runnable { with(continuation) { resumeUndispatched(Unit) } },
            timeMillis, TimeUnit.MILLISECONDS
        )
        // 协程被取消时释放已调度的任务
        continuation.invokeOnCancellation { task.dispose() }
    }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        val registeredTask =
            executor.scheduleDirect(block, timeMillis, TimeUnit.MILLISECONDS)
        // 返回的句柄在释放时取消已调度的任务
        return DisposableHandle {
            registeredTask.dispose()
        }
    }

    // 用于判断相等和取哈希值
    override fun equals(other: Any?): Boolean
            = (other as? ScheduledDispatcher)?.executor === executor


    /**
     * Identity hash of the executor matches the identity check in equals, so equal dispatchers
     * hash alike.
     */
    override fun hashCode(): Int
            = System.identityHashCode(executor)


    override fun toString() = executor.toString()
}
