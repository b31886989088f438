/*
 * Returns a string result or a string error message.
 */
package com.dalreren.perftest

/**
 * 字符串回调接口
 */
interface StringCallback {
    fun onResult(result: String)
    fun onFailure(error: String)
}
