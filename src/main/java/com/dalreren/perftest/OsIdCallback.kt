package com.dalreren.perftest

/** Told the OS id provider's answer, on the thread that queried it. */
fun interface OsIdCallback {
    fun onResult(result: OsIdResult?)
}
