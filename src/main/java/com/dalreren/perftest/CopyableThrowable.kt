package com.dalreren.perftest

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Marks a specific [Throwable] [T] with the ability to create an exact copy of itself.
 */
@ExperimentalCoroutinesApi
public interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {
    public fun createCopy(): T?
}
