/*
 * Builds a coroutine dispatcher through DispatcherProvider with a pool size of one, passing the
 * name prefix through; the caller owns the returned ExecutorCoroutineDispatcher.
 */
@file:JvmName("DispatcherFactory")

package com.dalreren.perftest

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * 创建线程数为 1 的协程调度器
 */
@DelicateCoroutinesApi
@ExperimentalCoroutinesApi
fun createDispatcher(namePrefix: String): ExecutorCoroutineDispatcher {
    return DispatcherProvider.createThreadPoolDispatcher(1, namePrefix)
}
