// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice.executor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's thread pools: the main thread, one disk thread, a network pool, a work pool and one
 * background thread with a looper; each also as an RxJava scheduler.
 */
object AppExecutors {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val mainExecutor = Executor { command -> if (isMainThread()) command.run() else mainHandler.post(command) }
    private val diskExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor(named("disk-io")) }
    private val networkExecutor: ExecutorService by lazy { Executors.newFixedThreadPool(4, named("network-io")) }
    private val workExecutor: ExecutorService by lazy { Executors.newCachedThreadPool(named("work")) }
    private val backgroundThread: HandlerThread by lazy { HandlerThread("app-background").apply { start() } }
    private val backgroundHandler by lazy { Handler(backgroundThread.looper) }
    private val diskScheduler by lazy { Schedulers.from(diskExecutor) }
    private val networkScheduler by lazy { Schedulers.from(networkExecutor) }
    private val mainScheduler by lazy { Schedulers.from(mainExecutor) }

    private fun named(prefix: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, "$prefix-${count.incrementAndGet()}").apply { isDaemon = true } }
    }

    /** Property form of isMainThread(), as Kotlin callers read it. */
    val isMainThread: Boolean
        @JvmName("isMainThreadNow") get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun mainThread(): Executor = mainExecutor

    @JvmStatic
    fun diskIO(): Executor = diskExecutor

    @JvmStatic
    fun networkIO(): Executor = networkExecutor

    @JvmStatic
    fun DISK_IO(): Scheduler = diskScheduler

    @JvmStatic
    fun NETWORK_IO(): Scheduler = networkScheduler

    @JvmStatic
    fun MAIN_THREAD(): Scheduler = mainScheduler

    @JvmStatic
    fun backgroundThreadLooper(): Looper = backgroundThread.looper

    /** Runs now when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) = mainExecutor.execute(task)

    @JvmStatic
    fun runOnMainThread(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun removeMainRunnable(task: Runnable) = mainHandler.removeCallbacks(task)

    @JvmStatic
    fun removeOnMainThread(task: Runnable) = mainHandler.removeCallbacks(task)

    @JvmStatic
    fun runOnBackground(task: Runnable) {
        backgroundHandler.post(task)
    }

    @JvmStatic
    fun runOnDiskIO(task: Runnable) = diskExecutor.execute(task)

    @JvmStatic
    fun runOnNetworkIO(task: Runnable) = networkExecutor.execute(task)

    @JvmStatic
    fun runOnWorkThread(task: Runnable) = workExecutor.execute(task)
}
