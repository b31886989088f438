/*
 * Abstract base that decides whether to accept an item and which continuations it yields.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation

internal abstract class SlotBase<F> {
    abstract fun accepts(item: F): Boolean

    abstract fun continuationsFor(item: F): Array<Continuation<Unit>>
}
