package com.dalreren.perftest

/**
 * The track SDK's app settings: the business id events go to when none is named.
 */
object TrackAppConfig {
    @Volatile
    private var defaultAppId: Long = 0L

    @JvmStatic
    fun setDefaultAppId(appId: Long) {
        defaultAppId = appId
    }

    @JvmStatic
    fun getDefaultAppId(): Long = defaultAppId
}
