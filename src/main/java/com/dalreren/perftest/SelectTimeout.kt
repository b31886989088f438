/*
 * Adds select-builder extensions that take milliseconds and a block. onTimeout builds an OnTimeout
 * for that time and passes the block on, while onDelay converts its time with e before calling
 * onTimeout.
 */
package com.dalreren.perftest

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.e
import kotlinx.coroutines.selects.OnTimeout
import kotlinx.coroutines.selects.SelectBuilder

@ExperimentalCoroutinesApi
fun <R> SelectBuilder<R>.onTimeout(timeMillis: Long, block: suspend () -> R) {
    OnTimeout(timeMillis).b().invoke(block)
}

@ExperimentalCoroutinesApi
fun <R> SelectBuilder<R>.onDelay(timeMillis: Long, block: suspend () -> R) {
    onTimeout(e(timeMillis), block)
}
