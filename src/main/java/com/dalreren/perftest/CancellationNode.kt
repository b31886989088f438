/*
 * A lock-free list node that is also a (Throwable?) -> Unit handler.
 */
package com.dalreren.perftest

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class CancellationNode : LockFreeLinkedListNode(), Function1<Throwable?, Unit> {
    abstract fun onCancelled(cause: Throwable?)
}
