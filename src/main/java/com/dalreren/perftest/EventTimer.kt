/*
 * Pairs a start time fixed at creation with an end time that can be set later.
 */
package com.dalreren.perftest

data class EventTimer(val startTime: Long, var endTime: Long)
