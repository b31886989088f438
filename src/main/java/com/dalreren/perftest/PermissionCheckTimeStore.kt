package com.dalreren.perftest

import android.content.Context

/**
 * When each permission group was last checked (milliseconds, 0 when never), kept in the app's
 * preferences under the group's key.
 */
object PermissionCheckTimeStore {
    private const val PREFS_NAME = "permission_check_time"

    private fun prefs() = ConfigProvider.getInstance().appContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getLastCheckTime(key: String): Long = prefs().getLong(key, 0L)

    @JvmStatic
    fun setLastCheckTime(key: String, time: Long) {
        prefs().edit().putLong(key, time).apply()
    }
}
