package com.dalreren.perftest

/**
 * The emitter a single-value source hands its one value or error to: RxJava's SingleEmitter.
 */
typealias SingleEmitter<T> = io.reactivex.SingleEmitter<T>
