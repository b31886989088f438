/*
 * Contract for setting and reading a boolean transitioning flag.
 */
package com.dalreren.perftest

interface TransitionListener {
    fun setTransitioning(flag: Boolean)
    fun isTransitioning(): Boolean
}
