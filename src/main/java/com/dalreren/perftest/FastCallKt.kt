/*
 * Throttles repeated calls: a call within the interval of the last accepted call is rejected, and
 * only accepted calls move the stored timestamp forward.
 */
package com.dalreren.perftest

/**
 * <pre>
 *     desc   : 判断是否是快速点击
 * </pre>
 */
fun isFastCall(fastCallConfig: IntervalTimer): Boolean {
    val time = System.currentTimeMillis()
    return if (Math.abs(time - fastCallConfig.lastValue) < fastCallConfig.interval) {
        true
    } else {
        fastCallConfig.lastValue = time
        false
    }
}

fun runIfNotFastCall(fastCallConfig: IntervalTimer, block: () -> Unit) {
    if (!isFastCall(fastCallConfig)) {
        block()
    }
}
