package com.dalreren.perftest

/**
 * The answer of syncing an unlock record with the server: the page that uploaded the unlocked
 * episodes says whether the server took them.
 */
interface RecordSyncListener {
    fun onSyncSuccess()

    fun onSyncFailed()
}
