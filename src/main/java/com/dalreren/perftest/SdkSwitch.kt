package com.dalreren.perftest

import android.content.Context

/**
 * The device-identifier service (GUID, OUID, DUID, AUID and whether the user allows the OUID).
 * This machine has no such service: after [init] it reports itself unsupported, hands out no ids
 * (empty strings) and the OUID as not allowed, so callers take their own fallbacks.
 */
object SdkSwitch {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun isSupported(): Boolean = false

    @JvmStatic
    fun getGuid(context: Context): String = ""

    @JvmStatic
    fun getOuid(context: Context): String = ""

    @JvmStatic
    fun getDuid(context: Context): String = ""

    @JvmStatic
    fun getAuid(context: Context): String = ""

    @JvmStatic
    fun getOuidStatus(context: Context): Boolean = false

    @JvmStatic
    fun isOuidEnabled(): Boolean = isSupported() && appContext?.let { getOuidStatus(it) } == true
}
