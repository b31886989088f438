package com.dalreren.perftest

/**
 * A step that turns one single-value source into another: RxJava's SingleTransformer.
 */
typealias ReactiveTransformer<T, R> = io.reactivex.SingleTransformer<T, R>
