/*
 * Provides helpers for kotlinx CompletableDeferred: one builds an already completed deferred, one
 * builds an empty deferred optionally tied to a parent Job, and one completes a deferred from a
 * Result.
 */
package com.dalreren.perftest

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableDeferred as DefaultCompletableDeferred
import kotlinx.coroutines.Job

/**
 * 创建一个已经完成的 Deferred
 */
fun <T> completedDeferred(value: T): CompletableDeferred<T> = DefaultCompletableDeferred<T>(null).apply {
    complete(value)
}

/**
 * 创建一个空的 Deferred
 */
fun <T> createDeferred(job: Job? = null): CompletableDeferred<T> =
    DefaultCompletableDeferred<T>(job)

/**
 * 安全地完成 Deferred
 */
fun <T> CompletableDeferred<T>.completeWith(result: Result<T>): Boolean {
    // Returns the Boolean from complete or completeExceptionally, which is false if the deferred
    // was already completed, so a second call changes nothing.
    return result.fold(
        onSuccess = { complete(it) },
        onFailure = { completeExceptionally(it) }
    )
}
