/*
 * Keeps a file-level flag that runSyncOnMainThread sets while its block runs and clears in
 * finally, even when the block throws. runIf runs a block only when case is true and returns its
 * argument either way.
 */
package com.dalreren.perftest

import androidx.annotation.MainThread

private var syncBlocking = false

@MainThread
inline fun <R> R.runSyncOnMainThread(blockSync: (R) -> Unit) {
    setSyncBlocking(true)
    try {
        blockSync.invoke(this)
    } finally {
        setSyncBlocking(false)
    }
}

fun isSyncBlocking() = syncBlocking

fun setSyncBlocking(blocking: Boolean) {
    syncBlocking = blocking
}

inline fun <T> runIf(t: T, case: Boolean, block: (T) -> Unit): T {
    return t.also {
        if (case) block(t)
    }
}
