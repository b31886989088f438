/*
 * Declares a file-private Long constant DEFAULT_VALUE set to 0.
 */
package com.dalreren.perftest

private const val DEFAULT_VALUE: Long = 0
