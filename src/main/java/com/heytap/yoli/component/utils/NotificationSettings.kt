package com.heytap.yoli.component.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications. */
object NotificationSettings {

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = areNotificationsEnabled(context)
}
