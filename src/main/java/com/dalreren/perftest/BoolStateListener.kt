/*
 * Receives the new on/off value of a boolean state when it changes.
 */
package com.dalreren.perftest

interface BoolStateListener {

    fun onStateChanged(on: Boolean)
}
