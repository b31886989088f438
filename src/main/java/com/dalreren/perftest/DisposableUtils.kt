/*
 * Disposes the receiver only when it is non-null and not already disposed.
 */
package com.dalreren.perftest

fun Disposable2?.disposeQuietly() {
    if (this != null && !isDisposed) {
        dispose()
    }
}
