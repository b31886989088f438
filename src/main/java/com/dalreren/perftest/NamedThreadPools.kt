/*
 * Builds a coroutine dispatcher backed by a fixed-size scheduled pool of daemon threads named
 * after the caller's label.
 */
package com.dalreren.perftest

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * 创建指定名字的线程池
 */
@DelicateCoroutinesApi
fun newDaemonDispatcher(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    // Shared by all threads of this pool so each thread gets a distinct number.
    val threadNo = AtomicInteger()
    return DispatcherFactory2.fromExecutor(
        Executors.newScheduledThreadPool(
            nThreads
        ) { r -> newNamedThread(nThreads, name, threadNo, r) })
}

private fun newNamedThread(
    nThreads: Int,
    name: String,
    threadNo: AtomicInteger,
    r: Runnable
): Thread {
    // A single-thread pool uses the name as is; with name io and three threads, the threads are
    // named io-1, io-2 and io-3 in creation order.
    val threadName = if (nThreads == 1) name else "$name-${threadNo.incrementAndGet()}"
    return Thread(r, threadName).apply {
        isDaemon = true
    }
}
