/*
 * Tracks whether a task is active and finished, and reports this as 0 (inactive), 1 (running) or 2
 * (finished).
 */
package com.dalreren.perftest

class TransientState {
    var active: Boolean = false
    var finished: Boolean = false
    var message: String? = null

    /**
     * Inactive wins over finished, so active=false with finished=true still gives 0.
     */
    fun getState(): Int = when {
        !active -> 0
        finished -> 2
        else -> 1
    }
    fun reset() {
        active = false
        finished = false
        message = null
    }
}
