package com.dalreren.perftest

/**
 * A source of one value or an error: RxJava's Single.
 */
typealias AutodisposeSource<T> = io.reactivex.Single<T>
