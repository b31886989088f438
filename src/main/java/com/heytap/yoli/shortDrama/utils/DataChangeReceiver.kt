/*
 * Listens for the system date-change broadcast and resets the short-drama welfare configuration
 * through the shared manager instance.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DataChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_DATE_CHANGED == intent?.action) {
            ShortDramaWelfareManager.getInstance().resetConfigOrDefault()
        }
    }
}
