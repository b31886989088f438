/*
 * Listener with a start hook and a tick that reports the remaining milliseconds.
 */
package com.dalreren.perftest

interface TimerCallback {
    fun onStart()
    fun onTick(millisUntilFinished: Long)
}
