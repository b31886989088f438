/*
 * Holds a last value, defaulting to -1, and a 1500-unit interval.
 */
package com.dalreren.perftest

class IntervalTimer(
    var lastValue: Long = -1L,
    val interval: Long = 1500L
)
