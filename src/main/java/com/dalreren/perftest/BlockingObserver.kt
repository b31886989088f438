package com.dalreren.perftest

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Subscribes to one single-value source and lets another thread wait for its value.
 * blockingGet waits at most the given time; an interrupt, a timeout or the source's error is
 * thrown wrapped in a RuntimeException (its cause).
 */
class BlockingObserver<T : Any> : SingleObserver<T> {
    private val latch = CountDownLatch(1)

    @Volatile
    private var value: T? = null

    @Volatile
    private var error: Throwable? = null

    @Volatile
    private var upstream: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        upstream = d
    }

    override fun onSuccess(t: T) {
        value = t
        latch.countDown()
    }

    override fun onError(e: Throwable) {
        error = e
        latch.countDown()
    }

    fun blockingGet(timeout: Long, unit: TimeUnit): T? {
        try {
            if (!latch.await(timeout, unit)) {
                throw RuntimeException(TimeoutException("no value within $timeout $unit"))
            }
        } catch (e: InterruptedException) {
            upstream?.dispose()
            throw RuntimeException(e)
        }
        error?.let { throw if (it is RuntimeException) it else RuntimeException(it) }
        return value
    }
}
