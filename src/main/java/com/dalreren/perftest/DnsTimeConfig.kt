/*
 * Three timeouts defaulting to 0; @JvmOverloads gives Java callers the shorter constructors.
 */
package com.dalreren.perftest

data class DnsTimeConfig @JvmOverloads constructor(
        val connectTimeout: Long = 0,
        val readTimeout: Long = 0,
        val writeTimeout: Long = 0
)
