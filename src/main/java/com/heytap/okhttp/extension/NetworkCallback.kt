package com.heytap.okhttp.extension

import android.content.Context
import android.net.ConnectivityManager
import com.heytap.nearx.cloudconfig.api.INetworkCallback

/**
 * Tells the cloud-config controller whether the device has a connected network.
 */
class NetworkCallback : INetworkCallback {
    @Suppress("DEPRECATION")
    override fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
