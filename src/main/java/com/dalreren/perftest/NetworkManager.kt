package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import com.heytap.common.Logger
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference

/**
 * Keeps the Wi-Fi, cellular and second Wi-Fi networks the device has up at once, as the system's
 * callbacks report them through [DualNetworkCallback].
 */
class NetworkManager(val context: Context, private val logger: Logger?) : NetworkObserverGroup {

    @Volatile
    private var wifiNetwork: Network? = null

    @Volatile
    private var cellularNetwork: Network? = null

    @Volatile
    private var subWifiNetwork: Network? = null

    @Volatile
    private var defaultNetwork: Network? = null

    private val callbacks = NetworkType.values().associateWith { DualNetworkCallback(WeakReference(this), it) }

    fun getLogger(): Logger? = logger

    /** The system's default network; cached after the first ask unless [refresh] asks again. */
    @SuppressLint("MissingPermission")
    fun getDefaultNetwork(refresh: Boolean): Network? {
        if (refresh || defaultNetwork == null) {
            defaultNetwork = try {
                NetworkCallbacks.getConnectivityManager(context)?.activeNetwork
            } catch (e: Throwable) {
                null
            }
        }
        return defaultNetwork
    }

    fun getWifiNetwork(): Network? = wifiNetwork

    fun setWifiNetwork(network: Network?) {
        wifiNetwork = network
    }

    fun getCellularNetwork(): Network? = cellularNetwork

    fun setCellularNetwork(network: Network?) {
        cellularNetwork = network
    }

    fun getSubWifiNetwork(): Network? = subWifiNetwork

    fun setSubWifiNetwork(network: Network?) {
        subWifiNetwork = network
    }

    /** A Wi-Fi network came up where there was none: the cached default may now be stale. */
    fun onWifiNetworkAvailable() {
        logger?.d(TAG, "wifi network available: $wifiNetwork")
        getDefaultNetwork(true)
    }

    override fun onAvailable(network: Network, type: NetworkType) {
        callbacks[type]?.onAvailable(network, type)
    }

    override fun onLost(network: Network, type: NetworkType) {
        callbacks[type]?.onLost(network, type)
    }

    companion object {
        private const val TAG = "DualNetworkManager"
    }
}
