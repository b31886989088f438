package com.dalreren.perftest

/** The outcome of loading a drama's data. */
interface DramaLoadCallback {
    fun onSuccess()

    fun onFailure()
}
