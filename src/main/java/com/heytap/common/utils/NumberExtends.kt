/*
 * Small conversions between numbers, booleans and strings; zero and negative values clamp to zero.
 */
package com.heytap.common.utils

/**
 * 1 -> true, otherwise false
 */
fun Int.toBoolean() = this == 1


fun Int.orNegativeToZero(): Int {
    return if (this <= 0) 0 else this
}

/**
 * 自行包含负数
 */
fun Long.orNegativeToZero(): Long {
    return if (this <= 0) 0 else this
}

/**
 * Rounds up to whole seconds, so 1001 ms gives 2 and 1000 ms gives 1; zero or negative gives 0.
 */
fun Long.toSecInt(): Int {
    return if (this <= 0) 0 else Math.ceil((this/ 1000.0)).toInt()
}

fun Long.toSecLong(): Long {
    return if (this <= 0) 0 else Math.ceil((this/ 1000.0)).toLong()
}

fun Boolean?.toInt() = if (this == true) 1 else 0

fun Boolean?.toIntString() = if (this == true) "1" else "0"

fun Boolean?.toIntResult() = if (this == true) 0 else -1

fun Boolean?.toIntResultString() = if (this == true) "0" else "-1"

fun Int?.toStringOrEmpty() = this?.toString() ?: ""
