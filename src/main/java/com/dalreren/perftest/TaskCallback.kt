package com.dalreren.perftest

/**
 * This is a single callback with no result or error path.
 */
interface TaskCallback {
    /**
     * Called when task is completed
     */
    fun onCompleted()
}
