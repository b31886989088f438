package com.dalreren.perftest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The coroutine dispatchers under the names the callers use: main thread, IO pool (network,
 * storage and other background work), CPU pool, unconfined.
 */
object DispatcherProvider2 {
    @JvmField
    val Main: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val main: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun main(): MainCoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun getMain(): MainCoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun mainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getIo(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun get(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun default(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun getDefault(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun getUnconfined(): CoroutineDispatcher = Dispatchers.Unconfined
}
