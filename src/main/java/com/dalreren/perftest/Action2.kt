/*
 * Single-method callback; implementers put their work in perform.
 */
package com.dalreren.perftest

interface Action2 {
    fun perform()
}
