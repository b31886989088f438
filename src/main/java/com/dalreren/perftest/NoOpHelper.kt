@file:JvmName("NoOpHelper")

package com.dalreren.perftest

/**
 * 空函数
 */
fun noOp() {
}
