package com.dalreren.perftest

/**
 * A stream of values: RxJava's Observable.
 */
typealias Observable2<T> = io.reactivex.Observable<T>
