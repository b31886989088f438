/*
 * Pairs a header map, kept sorted by key in a TreeMap, with a body string.
 */
package com.dalreren.perftest

import java.util.TreeMap

data class SignResult (
    val headers: TreeMap<String, String>,
    val body: String
)
