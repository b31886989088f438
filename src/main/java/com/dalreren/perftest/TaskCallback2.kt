/*
 * Callback with a single no-argument completion notification.
 */
package com.dalreren.perftest

interface TaskCallback2 {
    fun onComplete()
}
