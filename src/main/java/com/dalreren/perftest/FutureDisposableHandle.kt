/*
 * Disposable around a Future. Disposing cancels the Future but does not interrupt a task that is
 * already running.
 */
package com.dalreren.perftest

import java.util.concurrent.Future

class FutureDisposableHandle(
    @JvmField
    val future: Future<*>
) : Disposable {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String {
        return "DisposableFutureHandle[$future]"
    }
}
