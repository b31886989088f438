/*
 * Mutable holder for a result message and code, defaulting to null and 0.
 */
package com.dalreren.perftest

/**
 * 简单的返回
 */
class ResultHolder {
    var message: String? = null
    var code: Int = 0
}
