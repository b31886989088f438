package com.dalreren.perftest

import android.net.Network
import com.heytap.common.bean.NetworkType

/**
 * Receives the system's network callbacks for every network type [NetworkCallbacks] registers.
 */
interface NetworkObserverGroup {
    fun onAvailable(network: Network, type: NetworkType)

    fun onLost(network: Network, type: NetworkType)
}
