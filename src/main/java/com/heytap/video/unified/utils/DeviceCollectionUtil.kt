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

    /** The Android id of this device, or "" when the system has none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
