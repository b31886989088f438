package com.dalreren.perftest

/**
 * Told whether syncing an episode unlock to the server succeeded.
 */
interface UnlockSyncCallback {

    fun onSuccess()

    fun onFailure()
}
