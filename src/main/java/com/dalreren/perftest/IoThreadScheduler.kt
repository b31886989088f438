package com.dalreren.perftest

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * The schedulers for background work: RxJava's io scheduler, or one that runs on a given executor.
 */
object IoThreadScheduler {

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun get(): Scheduler = Schedulers.io()

    @JvmStatic
    fun g(): Scheduler = Schedulers.io()

    @JvmStatic
    fun instance(): Scheduler = Schedulers.io()

    @JvmStatic
    fun scheduler(): Scheduler = Schedulers.io()

    @JvmStatic
    fun from(executor: Executor): Scheduler = Schedulers.from(executor)
}
