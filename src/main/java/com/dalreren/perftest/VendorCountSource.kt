package com.dalreren.perftest

import android.os.Build
import android.view.View

/**
 * The light-status-bar flag on the vendor's own devices: the platform flag from Android 6 on; the
 * vendor's ROMs before that take 0x10 for dark status bar icons.
 */
class VendorCountSource : CountSource {
    override fun count(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            VENDOR_LIGHT_STATUS_BAR
        }

    private companion object {
        const val VENDOR_LIGHT_STATUS_BAR = 0x10
    }
}
