/*
 * Single-method callback that delivers a Boolean result to its caller.
 */
package com.dalreren.perftest

interface BooleanCallback {
    fun callback(result: Boolean)
}
