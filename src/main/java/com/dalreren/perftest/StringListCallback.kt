package com.dalreren.perftest

/**
 * 字符串列表结果回调。
 */
interface StringListCallback {
    /**
     * 读取结果回调。
     */
    fun onResult(values: List<String>)
}
