/*
 * Callback that receives an integer code and an optional map of string results.
 */
package com.dalreren.perftest

interface ResultListener {
    /**
     * 回调结果
     */
    public fun onResult(code: Int, result: Map<String, String>?)
}
