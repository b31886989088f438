package com.dalreren.perftest

import android.content.Context
import java.util.UUID

/**
 * The ids this install reports: its own UUID (made once and kept in the app's preferences) and
 * the vendor ids (OUID, DUID, OAID) from the system's id service, which this device does not
 * offer, so they read empty and the OUID status false.
 */
object AppInfo2 {
    private const val PREFS_NAME = "app_info"
    private const val KEY_UUID = "uuid"

    @JvmField
    val instance: AppInfo2 = this

    @Volatile
    private var uuid: String? = null

    @JvmStatic
    fun getUuid(): String {
        uuid?.let { return it }
        synchronized(this) {
            uuid?.let { return it }
            val context = ConfigProvider.getContext()
            val prefs = context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val id = prefs?.getString(KEY_UUID, null) ?: UUID.randomUUID().toString().also {
                prefs?.edit()?.putString(KEY_UUID, it)?.apply()
            }
            if (prefs != null) {
                uuid = id
            }
            return id
        }
    }

    @JvmStatic
    fun getOuid(): String = ""

    @JvmStatic
    fun getOuidStatus(): Boolean = false

    @JvmStatic
    fun getDuid(): String = ""

    @JvmStatic
    fun getOaid(): String = ""

    /**
     * The id a request is tied to this install by: the UUID (36 characters).
     */
    @JvmStatic
    fun getIdString(): String = getUuid()

    @JvmStatic
    fun getDeviceId(): String? = getUuid()

    fun getRegisterId(): String? = getUuid()

    fun getAppId(): String = ConfigProvider.getContext()?.packageName ?: ""

    /**
     * This install's ids in one map, as the trackers and the player take them.
     */
    @JvmStatic
    fun getAppInfo(): Map<String, String> = linkedMapOf(
        "uuid" to getUuid(),
        "ouid" to getOuid(),
        "duid" to getDuid(),
        "oaid" to getOaid(),
        "appId" to getAppId()
    )
}
