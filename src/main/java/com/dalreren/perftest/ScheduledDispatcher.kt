package com.dalreren.perftest

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.rx2.disposeOnCancellation

/**
 * Coroutine dispatcher that runs both plain and delayed work on one ScheduledExecutor.
 */
class ScheduledDispatcher(private val executor: ScheduledExecutor) : CoroutineDispatcher(), Delay {

    val scheduler: ScheduledExecutor
        get() = executor


    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }

    /**
     * Resumes undispatched because the scheduled task already runs on this executor.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // CancellableContinuation 是支持外部取消的续体
        val task = executor.schedule(
            Runnable { continuation.resumeUndispatched(this, Unit) },
            timeMillis, TimeUnit.MILLISECONDS
        )
        // 协程被取消时释放已调度的任务
        continuation.disposeOnCancellation(task)
    }

    /**
     * Timed block for withTimeout and similar; disposing the returned handle stops it from
     * running.
     */
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): Disposable {
        val registeredTask =
            executor.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        // 返回的句柄在释放时取消已调度的任务
        return Disposable {
            registeredTask.dispose()
        }
    }

    // 用于判断相等和取哈希值
    override fun equals(other: Any?): Boolean
            = (other as? ScheduledDispatcher)?.executor === executor


    /**
     * Identity hash to match the identity comparison in equals.
     */
    override fun hashCode(): Int
            = System.identityHashCode(executor)


    override fun toString() = executor.toString()
}
