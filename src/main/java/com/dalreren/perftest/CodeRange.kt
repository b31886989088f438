package com.dalreren.perftest

/**
 * Uses Kotlin's signed remainder, so negative codes never match: -11 % 10 is -1.
 */
fun Int.isEndingWithOne(): Boolean {
    // 判断当前 code 是否以 1 结尾，例如 11、21、101 等
    return this % 10 == 1
}

fun Int.isAtLeast200(): Boolean {
    // 判断当前 code 是否大于等于 200，例如 200、201、208 等
    return this >= 200
}

fun Int.isAtLeast101(): Boolean {
    // 判断当前 code 是否大于等于 101，例如 101、122、199 等
    return this >= 101
}

/**
 * The upper bound is exclusive, so 100 matches and 101 does not.
 */
fun Int.isInRange10To100(): Boolean {
    // 判断当前 code 是否大于等于 10 且小于 101
    return this >= 10 && this < 101
}

/**
 * 101 matches and 200 does not, so this never overlaps with isAtLeast200.
 */
fun Int.isInRange101To199(): Boolean {
    // 判断当前 code 是否大于等于 101 且小于 200
    return this >= 101 && this < 200
}
