package com.dalreren.perftest

/**
 * The emitter an Observable2.create block pushes its values into: RxJava's ObservableEmitter.
 */
typealias ObservableEmitter<T> = io.reactivex.ObservableEmitter<T>
