package com.heytap.yoli.component.utils

import android.os.Build

/** Which platform features the running Android version offers. */
object DeviceVersionUtils {

    /** Notification channels (Android 8). */
    @JvmStatic
    fun supportsChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Grouped notifications (Android 7). */
    @JvmStatic
    fun isGroupEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** PendingIntent mutability flags (Android 6). */
    @JvmStatic
    fun isMutableSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** From Android 8 a notification built for a channel needs its small icon set. */
    @JvmStatic
    fun shouldShowSmallIcon(): Boolean = supportsChannels()

    /** Runtime permissions, and so the tips shown while one is asked (Android 6). */
    @JvmStatic
    fun isNoticeTipsSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** The permission result always comes back to the page (Android 11). */
    @JvmStatic
    fun isPermissionCallbackSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** The system explains a permission itself, so no statement dialog is shown first (Android 12). */
    @JvmStatic
    fun isVersionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
