package com.heytap.video.unified.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Device facts collected for reports and the JS bridge: the phone model and the Android id.
 */
object DeviceCollectionUtil {

    /** The phone model as the system reports it. */
    @JvmStatic
    fun getPhoneModel(): String = Build.MODEL ?: ""

    /** Short name used by the report callers: the phone model. */
    @JvmStatic
    fun c(): String = getPhoneModel()

    /** The Android id of this device, or "" when the system has none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun a(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
