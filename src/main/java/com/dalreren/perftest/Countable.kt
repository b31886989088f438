package com.dalreren.perftest

/**
 * A task's context: what a finished task resets once its block has run.
 */
interface Countable {
    fun reset()
}
