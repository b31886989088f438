package com.dalreren.perftest

/**
 * 监控状态回调
 */
interface StateCallback {
    /**
     * 设置开始监控.
     */
    fun onStart()

    /**
     * 结束监听.
     */
    fun onStop()
}
