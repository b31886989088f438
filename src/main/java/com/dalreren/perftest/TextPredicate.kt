package com.dalreren.perftest

interface TextPredicate {
    fun test(input: String, start: String?, end: String?): Boolean
}
