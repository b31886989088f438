/*
 * A functional interface, so a lambda taking one Boolean can implement it.
 */
package com.dalreren.perftest

fun interface StateListener2 {

    fun onStateChanged(state: Boolean)
}
