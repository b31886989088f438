/*
 * Tracks the type of the default network and calls KKUAUtils.resetKKUA() whenever that type
 * changes. setNetWorkCallback registers a callback that classifies each capability update as
 * TYPE_WIFI or TYPE_MOBILE and records it in mNetWorkType. Losing the network sets TYPE_NONE.
 * Nothing is tracked until setNetWorkCallback succeeds.
 */
package com.heytap.login.webservice.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.heytap.login.webservice.KKUAUtils

class HighVersionNetWorkObserver(val context: Context) {

    val TAG = "HighVersionNetWorkObserver"

    val TYPE_UNDEFINED = -99
    val TYPE_NONE = -1
    val TYPE_WIFI = 1
    private var mNetWorkType = TYPE_UNDEFINED
    var TYPE_MOBILE = 0
        private set

    private var mNetworkCallback : ConnectivityManager.NetworkCallback? = null

    @SuppressLint("MissingPermission")
    fun setNetWorkCallback(): Boolean {
        // registerDefaultNetworkCallback needs API 24, so older devices get false and no tracking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            return false
        }
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged (network:Network, networkCapabilities : NetworkCapabilities) {
                super.onCapabilitiesChanged (network, networkCapabilities)
                // A network counts only if it has internet capability and is validated; other
                // transports and unvalidated networks leave netType at TYPE_UNDEFINED.
                var netType = TYPE_UNDEFINED
                if (networkCapabilities.hasCapability (NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability (NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (networkCapabilities.hasTransport (NetworkCapabilities.TRANSPORT_WIFI)) {
                        netType = TYPE_WIFI
                    } else if (networkCapabilities.hasTransport (NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        netType = TYPE_MOBILE
                    }
                }
                // TYPE_UNDEFINED updates are ignored and repeats do nothing. For example,
                // TYPE_WIFI (1) followed by a cellular update gives 1 != 0, so it resets; a second
                // TYPE_WIFI update matches and is skipped.
                if (mNetWorkType != netType && netType !=  TYPE_UNDEFINED ) {
                    mNetWorkType = netType
                    KKUAUtils.resetKKUA()
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Resets even when the type was already TYPE_NONE.
                mNetWorkType = TYPE_NONE
                KKUAUtils.resetKKUA()
            }
        }.let { networkCallback->
            mNetworkCallback = networkCallback

            return try {
                mConnectivityManager.registerDefaultNetworkCallback(networkCallback)
                true
            } catch (e: Exception) {
                // If registration fails, the stored callback is cleared and the method reports
                // false.
                mNetworkCallback = null
                false
            }
        }
    }

}
