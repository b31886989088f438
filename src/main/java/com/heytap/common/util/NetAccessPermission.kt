package com.heytap.common.util

import android.Manifest
import android.content.pm.PackageManager
import com.dalreren.perftest.AppContextHolder

/**
 * Whether the app may use the network: it holds the INTERNET permission. False before the
 * application context is known.
 */
object NetAccessPermission {
    @JvmStatic
    fun hasAccessNetPermission(): Boolean {
        val context = AppContextHolder.getContext() ?: return false
        return context.checkPermission(Manifest.permission.INTERNET, android.os.Process.myPid(),
            android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }
}
