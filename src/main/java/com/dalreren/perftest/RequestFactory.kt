package com.dalreren.perftest

interface RequestFactory {
    /**
     * Builds a Request from two strings.
     */
    fun create(first: String, second: String): Request
}
