/*
 * Holds one shared compile-time constant, a buffer size of 16.
 */
package com.dalreren.perftest

object Defaults {
    const val BUFFER_SIZE = 16
}
