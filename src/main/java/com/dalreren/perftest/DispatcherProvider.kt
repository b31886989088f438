package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * The coroutine dispatchers the app runs its work on: main thread, IO pool, CPU pool.
 */
object DispatcherProvider {
    @JvmStatic
    fun main(): MainCoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getIo(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getDefault(): CoroutineDispatcher = Dispatchers.Default

    /** Network and storage work. */
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** Work kept off the main thread. */
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO

    /** A dispatcher over its own pool of [nThreads] threads named after [name]; the caller closes it. */
    @OptIn(DelicateCoroutinesApi::class)
    @JvmStatic
    fun createThreadPoolDispatcher(nThreads: Int, name: String): ExecutorCoroutineDispatcher =
        newFixedThreadPoolContext(nThreads, name)
}
