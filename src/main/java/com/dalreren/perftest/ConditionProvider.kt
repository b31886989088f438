package com.dalreren.perftest

import android.content.Context

/**
 * The device and app values the cloud-config server matches configs by. A config is asked for
 * under its dimension: configs of [DIMEN_DEVICE] are matched per device and get the device's
 * identifiers (account id, device id, imei); others are asked for without them.
 */
class ConditionProvider(
    private val accountId: String = "",
    private val appId: String = "",
    private val appVersion: String = "",
    private val deviceId: String = "",
    private val region: String = "",
    private val presetConfigVersion: String = "",
    private val configLanguage: String = "",
    private val imei: String = "",
    private val mediaVersion: String = "",
    private val mcc: String = "",
    private val sdkVersion: String = "",
    private val deviceFeature: String = "",
) {

    /**
     * From the app's build facts ([buildCustomParams]): the GUID is the device id, the OUID the account
     * id, the DUID the per-device imei value, the build number the app version. The other values have
     * no field in an update check (the unnamed ones the caller leaves unset as null / 0).
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        guid: String, region: String, ouid: String, fpid: String, buildNo: String, channel: String,
        unset1: String?, unset2: Int, duid: String, unset3: String?, adgLevel: Int, unset4: Int,
        customParams: Map<String, String>,
    ) : this(accountId = ouid, appVersion = buildNo, deviceId = guid, region = region, imei = duid)

    private var applicationContext: Context? = null

    fun setApplicationContext(context: Context) {
        applicationContext = context
    }

    fun withDimen(dimen: Int): Conditions {
        val perDevice = dimen == DIMEN_DEVICE
        return Conditions(
            if (perDevice) accountId else "", appId, appVersion, if (perDevice) deviceId else "", region,
            presetConfigVersion, configLanguage, if (perDevice) imei else "", mediaVersion, mcc, sdkVersion,
            deviceFeature
        )
    }

    /** The values sent with one update check. */
    class Conditions(
        private val accountId: String,
        private val appId: String,
        private val appVersion: String,
        private val deviceId: String,
        private val region: String,
        private val presetConfigVersion: String,
        private val configLanguage: String,
        private val imei: String,
        private val mediaVersion: String,
        private val mcc: String,
        private val sdkVersion: String,
        private val deviceFeature: String,
    ) {
        fun accountId() = accountId
        fun appId() = appId
        fun appVersion() = appVersion
        fun deviceId() = deviceId
        fun region() = region
        fun presetConfigVersion() = presetConfigVersion
        fun configLanguage() = configLanguage
        fun imei() = imei
        fun mediaVersion() = mediaVersion
        fun mcc() = mcc
        fun sdkVersion() = sdkVersion
        fun deviceFeature() = deviceFeature
    }

    companion object {
        const val DIMEN_DEVICE = 1
    }
}
