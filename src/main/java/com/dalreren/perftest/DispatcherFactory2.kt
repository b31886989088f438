package com.dalreren.perftest

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Makes coroutine dispatchers that run on an executor. */
object DispatcherFactory2 {
    @JvmStatic
    fun fromExecutor(executor: ExecutorService): ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()
}
