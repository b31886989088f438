/*
 * Registers and unregisters ConnectivityManager callbacks for three network kinds: cellular, Wi-Fi
 * and a sub-Wi-Fi kind. Each callback is a NetworkObserver2 that reports to the shared
 * NetworkObserverGroup. Each callback is kept in its own volatile field so that unregister can
 * pass that same instance back to the system. A stored callback makes a later register for that
 * kind return at once, and unregister clears the field so the kind can be registered again. Errors
 * inside either method are caught and dropped, so callers never see a failure.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.heytap.common.bean.NetworkType

class NetworkCallbacks(private val context: Context, private val networkObserverGroup: NetworkObserverGroup) {

    /**
     * Set by register before the system call, and reset to null if that call throws or after
     * unregister; volatile so other threads read the latest value.
     */
    @Volatile
    private var cellularCallback //蜂窝网络
            : ConnectivityManager.NetworkCallback? = null

    /**
     * Same life cycle as cellularCallback, for the Wi-Fi registration.
     */
    @Volatile
    private var wifiCallback //wifi
            : ConnectivityManager.NetworkCallback? = null

    /**
     * Same life cycle as cellularCallback, for the sub-Wi-Fi request.
     */
    @Volatile
    private var subWifiCallback //子wifi
            : ConnectivityManager.NetworkCallback? = null

    /**
     * WrongConstant is suppressed because SUB_WIFI_CAPABILITY is passed to addCapability as a
     * plain number, and MissingPermission silences the lint check on the ConnectivityManager
     * calls.
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    fun register(type: NetworkType) {
        try {
            val networkManager: ConnectivityManager? = getConnectivityManager(context)
            val builder = NetworkRequest.Builder()
            // Cellular returns early when a callback is already stored, so the earlier one can
            // still be unregistered through this class.
            if (NetworkType.CELLULAR === type) {
                if (cellularCallback != null) {
                    return
                }
                // Cellular uses requestNetwork, which asks the system to bring up a matching
                // network, not just report one.
                val request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
                cellularCallback = NetworkObserver2(NetworkType.CELLULAR, networkObserverGroup)
                if (cellularCallback != null && networkManager != null) {
                    try {
                        networkManager.requestNetwork(request, cellularCallback!!)
                    } catch (err: Throwable) {
                        // Clearing the field before rethrowing lets a later register try again
                        // instead of stopping at the early return.
                        cellularCallback = null
                        throw err
                    }
                }
            } else if (NetworkType.WIFI === type) {
                if (wifiCallback != null) {
                    return
                }
                // Wi-Fi only listens through registerNetworkCallback, so it reports matching Wi-Fi
                // networks without asking the system to connect one.
                val request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
                wifiCallback = NetworkObserver2(NetworkType.WIFI, networkObserverGroup)
                if (wifiCallback != null && networkManager != null) {
                    try {
                        networkManager.registerNetworkCallback(request, wifiCallback!!)
                    } catch (err: Throwable) {
                        wifiCallback = null
                        throw err
                    }
                }
            } else if (NetworkType.SUB_WIFI === type) {
                if (subWifiCallback != null) {
                    return
                }
                // Sub-Wi-Fi is matched by the extra capability number on top of internet, with no
                // transport type, and is requested like cellular.
                val request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addCapability(SUB_WIFI_CAPABILITY).build()
                subWifiCallback = NetworkObserver2(NetworkType.SUB_WIFI, networkObserverGroup)
                if (subWifiCallback != null && networkManager != null) {
                    try {
                        networkManager.requestNetwork(request, subWifiCallback!!)
                    } catch (err: Throwable) {
                        subWifiCallback = null
                        throw err
                    }
                }
            }
        } catch (err: Throwable) {
            //ignore
        }
    }

    /**
     * Unregisters the stored callback for the kind, if there is one, then clears the field so the
     * kind can be registered again; if the system call throws, the field keeps its value.
     */
    fun unregister(type: NetworkType) {
        try {
            val networkManager: ConnectivityManager? = getConnectivityManager(context)
            if (NetworkType.CELLULAR === type) {
                if (cellularCallback != null && networkManager != null) {
                    networkManager.unregisterNetworkCallback(cellularCallback!!)
                }
                cellularCallback = null
            } else if (NetworkType.WIFI === type) {
                if (wifiCallback != null && networkManager != null) {
                    networkManager.unregisterNetworkCallback(wifiCallback!!)
                }
                wifiCallback = null
            } else if (NetworkType.SUB_WIFI === type) {
                if (subWifiCallback != null && networkManager != null) {
                    networkManager.unregisterNetworkCallback(subWifiCallback!!)
                }
                subWifiCallback = null
            }
        } catch (err: Throwable) {
            //ignore
        }
    }

    companion object {
        const val MAX_RETRY_COUNT = 8

        /**
         * 子wifi网络请求所需的额外能力
         */
        const val SUB_WIFI_CAPABILITY = 30

        /**
         * Looks up the system connectivity service and casts it; register and unregister catch any
         * failure from this lookup.
         */
        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            return context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }
}
