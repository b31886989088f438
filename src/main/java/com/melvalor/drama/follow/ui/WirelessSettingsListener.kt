/*
 * Opens the system wireless settings screen when the retry button of a page status view is
 * clicked. The view argument and the fromEmpty flag are ignored.
 */
package com.melvalor.drama.follow.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.ContextListenerHub

class WirelessSettingsListener : STPageStatusView.OnRetryClickListener {
    override fun onRetry(pageStatusView: View, fromEmpty: Boolean) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the hub's context may not be an Activity.
        ContextListenerHub.getInstance().context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
