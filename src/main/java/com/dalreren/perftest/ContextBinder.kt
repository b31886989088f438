package com.dalreren.perftest

import android.content.Context
import com.heytap.common.utils.NetworkObserver

/**
 * Binds a player to the app's network state: the observer registered here hears every network
 * change (the network observer is started first if nothing has started it).
 */
class ContextBinder(private val context: Context) {
    fun register(observer: NetworkObserver.INetworkObserver) {
        val networkObserver = NetworkObserver.getInstance()
        networkObserver.init()
        networkObserver.registerObserver(observer)
    }
}
