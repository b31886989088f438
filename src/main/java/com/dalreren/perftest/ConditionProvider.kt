package com.dalreren.perftest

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
