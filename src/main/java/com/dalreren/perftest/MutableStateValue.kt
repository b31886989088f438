/*
 * Readable state flow whose value can also be written directly or replaced through compareAndSet.
 */
package com.dalreren.perftest

interface MutableStateValue<T> : SubscriptionCountFlow<T>, ValueChannel<T> {
    override var value: T

    fun compareAndSet(expect: T, update: T): Boolean
}
