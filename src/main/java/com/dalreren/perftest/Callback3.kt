package com.dalreren.perftest

/**
 * The result of a signed request: the data, or the failure's code and message.
 */
interface Callback3<out T> {
    fun onSuccess(data: @UnsafeVariance T)

    fun onFailed(code: Int?, msg: String?)
}
