package com.dalreren.perftest

import android.content.Context
import android.telephony.TelephonyManager
import com.heytap.yoli.plugin.TelephonyManagerProxy

/**
 * The device's IMEI as the app may read it: through TelephonyManagerProxy, which hands out no
 * hardware identifiers (an empty string).
 */
object ImeiUtil {
    @JvmStatic
    fun getImei(context: Context?): String {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return TelephonyManagerProxy.getImei(telephonyManager) ?: ""
    }
}
