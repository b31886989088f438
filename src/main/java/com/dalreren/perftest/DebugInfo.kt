/*
 * Thresholds for flagging abnormal methods: a time window in milliseconds and a minimum call
 * count.
 */
package com.dalreren.perftest

data class DebugInfo(
    val methodInvokeDebugInterval: Long = 60000,// 异常方法曝光的实践间隔，默认1分钟
    val minInvokeCnt: Int = 10 // 异常方法曝光的最小执行频次，默认10次
)
