package com.dalreren.perftest

/**
 * Anything a Single can be subscribed from: RxJava's SingleSource.
 */
typealias SingleSource<T> = io.reactivex.SingleSource<T>
