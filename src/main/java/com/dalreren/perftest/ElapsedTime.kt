/*
 * Millisecond age checks against System.currentTimeMillis that differ only in how they treat zero
 * or negative timestamps.
 */
package com.dalreren.perftest

/** 当前时间与 [timestamp] 的差值（毫秒）是否超过 [timeout] */
fun isExpired(timestamp: Long, timeout: Long): Boolean = System.currentTimeMillis() - timestamp > timeout

/** 当前时间与 [timestamp] 的差值（毫秒），[timestamp] 不大于 0 时返回 0 */
fun elapsedSince(timestamp: Long): Long = if (timestamp > 0) System.currentTimeMillis() - timestamp else 0

/**
 * Identical to isExpired: 0 is not treated as unset, so it counts as overdue for any realistic
 * timeout.
 */
fun isOverdue(timestamp: Long, timeout: Long): Boolean = System.currentTimeMillis() - timestamp > timeout

fun isExpiredOrUnset(timestamp: Long, timeout: Long): Boolean {
    // Only exactly 0 means unset; a negative timestamp falls through to the age check.
    if (timestamp == 0L) return true
    return System.currentTimeMillis() - timestamp > timeout
}

fun isSetAndExpired(timestamp: Long, timeout: Long): Boolean {
    // Zero or negative never expires; for example, -1 returns false.
    if (timestamp <= 0) return false
    return System.currentTimeMillis() - timestamp > timeout
}
