package com.dalreren.perftest

/**
 * The account center's name for a source of one value or an error: RxJava's Single.
 */
typealias za4<T> = io.reactivex.Single<T>
