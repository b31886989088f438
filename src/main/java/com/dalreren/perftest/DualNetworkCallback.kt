/*
 * Sorts network availability and loss events into WIFI, SUB_WIFI or CELLULAR slots on a weakly
 * held NetworkManager. Both handlers log the reported type, reclassify WIFI by checking one
 * capability, skip the manager's default WIFI network, then write or clear the matching slot. Each
 * returns the type it settled on, or null when it skipped the event. Once the manager has been
 * collected, the handlers change nothing and return the reported type unchanged.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class DualNetworkCallback(private val networkManagerRef: WeakReference<NetworkManager>, private val networkType: NetworkType) {
    fun getType(): NetworkType {
        return networkType
    }

    @SuppressLint("MissingPermission", "WrongConstant")
    private fun hasWifiCapability(context: Context, network: Network?): Boolean {
        return NetworkCallbacks.getConnectivityManager(context)?.getNetworkCapabilities(network)
            ?.hasCapability(30) ?: false
    }

    fun onAvailable(network: Network?, type: NetworkType): NetworkType? {
        // The manager is held weakly, so a collected manager makes this a no-op that echoes the
        // reported type.
        val manager = networkManagerRef.get() ?: return type
        val logger = manager.getLogger()
        var real = type
        logger?.d("DualNetworkManager", "onAvailable: $real , id: $network")

        if (NetworkType.WIFI == real) {
            real = if (hasWifiCapability(manager.context, network)) NetworkType.SUB_WIFI else NetworkType.WIFI
        }

        manager.getLogger()?.d("DualNetworkManager", "onAvailable: real $real")

        // Networks are compared by their string forms; a WIFI network that matches the default
        // network returns null, and no slot is touched.
        if (real == NetworkType.WIFI && "$network" == "${manager.getDefaultNetwork(false)}") {
            return null
        }

        when (real) {
            NetworkType.WIFI -> {
                // Only the first WIFI network, when the slot is empty, calls
                // onWifiNetworkAvailable; later ones just replace the stored network.
                if (manager.getWifiNetwork() == null) {
                    manager.setWifiNetwork(network)
                    
                    manager.onWifiNetworkAvailable()
                } else {
                    manager.setWifiNetwork(network)
                }
            }
            NetworkType.CELLULAR -> {
                // 数据网络
                manager.setCellularNetwork(network)
            }
            NetworkType.SUB_WIFI -> {
                // 副网络
                manager.setSubWifiNetwork(network)
            }
            else -> {
                // 其他网络
            }
        }
        return real
    }

    fun onLost(network: Network?, type: NetworkType): NetworkType? {
        val manager = networkManagerRef.get() ?: return type
        val logger = manager.getLogger()
        var real = type
        logger?.d("DualNetworkManager", "onLost: $real , id: $network")

        if (NetworkType.WIFI == real) {
            real = if (hasWifiCapability(manager.context, network)) NetworkType.SUB_WIFI else NetworkType.WIFI
        }

        manager.getLogger()?.d("DualNetworkManager", "onLost: real $real")

        // As in onAvailable, losing the default WIFI network returns null and leaves the WIFI slot
        // set.
        if (real == NetworkType.WIFI && "$network" == "${manager.getDefaultNetwork(false)}") {
            return null
        }

        when (real) {
            NetworkType.WIFI -> {
                manager.setWifiNetwork(null)
            }
            NetworkType.CELLULAR -> {
                manager.setCellularNetwork(null)
            }
            NetworkType.SUB_WIFI -> {
                manager.setSubWifiNetwork(null)
            }
            else -> {
                // 其他网络
            }
        }
        return real
    }
}
