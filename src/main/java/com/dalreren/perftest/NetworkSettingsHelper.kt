package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's network settings, so the user can turn on Wi-Fi or mobile data.
 */
object NetworkSettingsHelper {
    @JvmStatic
    fun openNetworkSettings(context: Context) {
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
