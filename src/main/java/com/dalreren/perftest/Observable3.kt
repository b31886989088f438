package com.dalreren.perftest

/**
 * A source of one value or an error: RxJava's Single.
 */
typealias Observable3<T> = io.reactivex.Single<T>
