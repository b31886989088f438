/*
 * Receives values one at a time through a suspending emit.
 */
package com.dalreren.perftest

interface FlowCollector<T> {

    suspend fun emit(value: T)
}
