/*
 * Callback pair for start and stop events; implementers supply both.
 */
package com.dalreren.perftest

interface LifecycleListener {

    fun onStart()

    fun onStop()
}
