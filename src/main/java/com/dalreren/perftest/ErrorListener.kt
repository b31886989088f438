/*
 * Declares a single callback that receives a Throwable when an error occurs.
 */
package com.dalreren.perftest

interface ErrorListener {
    fun onError(error: Throwable)
}
