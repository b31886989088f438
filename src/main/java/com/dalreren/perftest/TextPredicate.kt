/*
 * Functional interface, so a lambda over input, start and end implements it.
 */
package com.dalreren.perftest

fun interface TextPredicate {
    fun test(input: String, start: String?, end: String?): Boolean
}
