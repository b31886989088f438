package com.dalreren.perftest

/**
 * A running request that can be cancelled once; isDisposed tells whether it already was.
 */
interface RequestDisposable : Disposable {
    fun isDisposed(): Boolean
}
