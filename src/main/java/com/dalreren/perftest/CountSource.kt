/*
 * Exposes one integer count for callers that need only a number.
 */
package com.dalreren.perftest

/**
 * 计数来源。
 */
interface CountSource {

    fun count(): Int
}
