package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

/**
 * Device identifiers for ad tracking macros.
 */
object DeviceIdHelper {

    /**
     * The phone's IMEI as the system hands it to this app; "" when the app may not read it (apps
     * without the privileged phone-state permission, which is every ordinary app since Android 10)
     * or the device has none.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(context: Context?): String {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            telephony.imei ?: ""
        } catch (e: SecurityException) {
            ""
        } catch (e: UnsupportedOperationException) {
            ""
        }
    }
}
