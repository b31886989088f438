package com.dalreren.perftest

/**
 * Where scheduled work runs (now or after a delay): RxJava's Scheduler, as IoThreadScheduler
 * gives it.
 */
typealias ScheduledExecutor = io.reactivex.Scheduler
