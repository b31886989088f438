/*
 * Receives a request code, a result code and a CallbackResult together.
 */
package com.dalreren.perftest

interface ResultCallback {
    fun onResult(requestCode: Int, resultCode: Int, result: CallbackResult)
}
