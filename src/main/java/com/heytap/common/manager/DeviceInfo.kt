package com.heytap.common.manager

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice

/**
 * The device facts of a center: its network state (from the connectivity service), the account's
 * id and whether every request carries the GSLB key.
 */
class DeviceInfo(
    private val context: Context,
    private val logger: Logger,
    val heyTapId: String,
    val allUseGlsbKey: Boolean,
    private val sp: SharedPreferences
) : IDevice {

    @Suppress("DEPRECATION")
    override fun isConnectNet(): Boolean {
        return try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            logger.w(TAG, "read network state failed: ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "DeviceInfo"
    }
}
