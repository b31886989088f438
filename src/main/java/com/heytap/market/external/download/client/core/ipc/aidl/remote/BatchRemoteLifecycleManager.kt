/*
 * Lazily created process-wide singleton that keeps a duplicate-free observer list and fans out
 * pause and resume events to every registered observer. Each event sets the volatile flag and
 * copies the list under one lock, then notifies the copy outside the lock.
 */
package com.heytap.market.external.download.client.core.ipc.aidl.remote

import com.dalreren.perftest.RemoteLifecycleObserver
import kotlin.jvm.JvmStatic

class BatchRemoteLifecycleManager private constructor() {

    @Volatile
    private var paused: Boolean = false

    private val observers: ArrayList<RemoteLifecycleObserver> = ArrayList()

    private val lock: Any = Any()

    fun addObserver(observer: RemoteLifecycleObserver) {
        synchronized(lock) {
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    fun removeObserver(observer: RemoteLifecycleObserver) {
        synchronized(lock) {
            observers.remove(observer)
        }
    }

    fun pause() {
        // The copy lets observers remove themselves during the callback, as the delegate's
        // onResponse does, without concurrent modification of the list or holding the lock while
        // foreign code runs.
        val snapshot = synchronized(lock) {
            paused = true
            ArrayList(observers)
        }
        snapshot.forEach { it.onPaused() }
    }

    fun resume() {
        val snapshot = synchronized(lock) {
            paused = false
            ArrayList(observers)
        }
        snapshot.forEach { it.onResumed() }
    }

    companion object {
        @JvmStatic
        val instance: BatchRemoteLifecycleManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BatchRemoteLifecycleManager()
        }
    }
}
