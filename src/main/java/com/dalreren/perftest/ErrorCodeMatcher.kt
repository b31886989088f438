/*
 * Null-safe substring checks of an error code against fixed codes: null gives false, and any text
 * containing the digits matches, so "E16007x" counts as 16007.
 */
@file:JvmName("ErrorCodeMatcher")

package com.dalreren.perftest

/*
 * 错误码匹配工具
 *
 * 封装 errorCode 的 contains 匹配逻辑
 */

/**
 * 是否包含错误码 16007 或 16010
 */
fun containsRetryCode(errorCode: String?): Boolean {
    // True when either retry code appears, e.g. "16010" or "x16007".
    if (errorCode?.contains("16007") == true ||
        errorCode?.contains("16010") == true
    ) {
        return true
    }
    return false
}

/**
 * 是否包含错误码 16007
 */
fun containsCode16007(errorCode: String?): Boolean {
    return errorCode?.contains("16007") == true
}

/**
 * 是否包含错误码 16011
 */
fun containsCode16011(errorCode: String?): Boolean {
    return errorCode?.contains("16011") == true
}

/**
 * 是否包含错误码 16008
 */
fun containsCode16008(errorCode: String?): Boolean {
    return errorCode?.contains("16008") == true
}
