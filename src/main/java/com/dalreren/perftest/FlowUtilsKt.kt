/*
 * Rejects a negative index as overflow, and rethrows an AbortFlowException whose owner is not the
 * given object by identity.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.internal.AbortFlowException

@PublishedApi
internal fun checkIndexOverflow(index: Int): Int {
    if (index >= 0) return index
    throw ArithmeticException("Index overflow has happened")
}

internal fun checkFlowOwner(e: AbortFlowException, owner: Any) {
    if (e.owner !== owner) throw e
}
