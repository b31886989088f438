/*
 * A shared singleton handle that does nothing on dispose, has no parent and returns false from
 * childCancelled.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
internal object NonDisposableHandle : DisposableHandle, Disposable {
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override val parent: Job? get() = null
    override fun toString(): String = "NonDisposableHandle"
}
