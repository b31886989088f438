/*
 * Adds error and warning log hooks to PlayerStateCallback; both do nothing by default.
 */
package com.dalreren.perftest

interface PlayerEventListener3 : PlayerStateCallback {
    fun onLogError(error: String?) {}
    fun onLogWarning(error: String?) {}
}
