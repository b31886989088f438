package com.dalreren.perftest

/**
 * The account center's name for the emitter a [za4] hands its one value or error to: RxJava's
 * SingleEmitter.
 */
typealias qb4<T> = io.reactivex.SingleEmitter<T>
