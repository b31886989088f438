package com.dalreren.perftest

/**
 * Disposal only; there is no way to query whether it is disposed.
 */
interface Disposable3 {
    /**
     * Disposes this object.
     */
    fun dispose()
}
