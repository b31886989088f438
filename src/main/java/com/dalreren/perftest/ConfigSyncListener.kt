package com.dalreren.perftest

/** A config module told by the fast-refresh check that the server holds a newer version of it. */
interface ConfigSyncListener {
    fun onFastRefresh(currentVersion: Long)
}
