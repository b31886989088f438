/*
 * Single-method callback invoked on finish that returns a Boolean to its caller.
 */
package com.dalreren.perftest

interface FinishCallback {
    fun onFinish(): Boolean
}
