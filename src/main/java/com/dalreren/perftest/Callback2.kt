/*
 * Declares a result-or-failure callback that is contravariant in its result type.
 */
package com.dalreren.perftest

interface Callback2<in Out> {
    fun onResult(result: Out)
    fun onFailure(t: Throwable)
}
