package com.dalreren.perftest

import android.net.ConnectivityManager
import android.net.Network
import com.heytap.common.bean.NetworkType

/**
 * The system callback of one network type; it hands each event to the group with its type.
 */
class NetworkObserver2(private val type: NetworkType, private val group: NetworkObserverGroup) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        group.onAvailable(network, type)
    }

    override fun onLost(network: Network) {
        group.onLost(network, type)
    }
}
