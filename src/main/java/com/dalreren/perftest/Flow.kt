package com.dalreren.perftest

/** The flows of these coroutine helpers are kotlinx's flows. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
