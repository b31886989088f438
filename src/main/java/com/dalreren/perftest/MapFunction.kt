package com.dalreren.perftest

/** The mapping function RxJava's map operator takes. */
typealias MapFunction<T, R> = io.reactivex.functions.Function<T, R>
