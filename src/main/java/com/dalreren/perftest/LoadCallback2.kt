/*
 * Callback contract with a no-argument success hook and a no-argument error hook.
 */
package com.dalreren.perftest

interface LoadCallback2 {
    fun onSuccess()
    fun onError()
}
