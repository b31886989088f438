package com.dalreren.perftest

/**
 * Told by the market download client's BatchRemoteLifecycleManager when its remote service goes
 * away (paused) and when the connection state is reset (resumed).
 */
interface RemoteLifecycleObserver {
    fun onPaused()

    fun onResumed()
}
