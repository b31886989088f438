/*
 * Declares start, stop, progress and buffer callbacks; values may be null.
 */
package com.dalreren.perftest

interface ProgressListener {
    fun onStart()
    fun onStop()
    fun onProgressChanged(progress: Int?)
    fun onBufferChanged(buffered: Int?)
}
