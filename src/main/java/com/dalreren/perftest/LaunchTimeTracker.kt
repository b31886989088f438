/*
 * Holds two elapsed values, where -1 means unset. Type 1 clears the launch value, type 2 clears
 * the resume value, and other types change nothing.
 */
package com.dalreren.perftest

object LaunchTimeTracker {

    var launchElapsed: Long = -1
    var resumeElapsed: Long = -1

    fun resetByType(type: Int) {
        when (type) {
            1 -> {
                launchElapsed = -1
            }

            2 -> {
                resumeElapsed = -1
            }
        }

    }
}
