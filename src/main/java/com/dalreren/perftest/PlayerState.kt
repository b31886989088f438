/*
 * String names for the created, running and suspended player states.
 */
package com.dalreren.perftest

object PlayerState {
    const val CREATED: String = "CREATED"
    const val RUNNING: String = "RUNNING"
    const val SUSPENDED: String = "SUSPENDED"
}
