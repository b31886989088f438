/*
 * Builds the ConditionProvider used for cloud config matching from this build info plus device
 * identifiers. It combines a GUID, three device ids from DeviceInfo, a normalized region, the
 * build number, the channel, a reduced adg value and a copy of the custom parameters.
 */
package com.dalreren.perftest

import android.content.Context

import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.dalreren.perftest.SdkSwitch as GuidProvider

/**
 * 构造自定义参数
 */
fun ApkBuildInfo2.buildCustomParams(
    context: Context,
    logger: CloudLogger
): ConditionProvider {
    val deviceInfo = DeviceInfo(context)
    // A null GUID becomes an empty string.
    val guid = GuidProvider.getGuid(context) ?: ""
    val deviceUid = deviceInfo.U();
    val deviceFpid = deviceInfo.X()
    val deviceDuid = deviceInfo.V()
    // This reads the receiver's region before the local val below shadows that name. A value of "
    // cn " ends up as "CN".
    val regionName = region
    val region = regionName.trim().uppercase()
    val customMap = customParams.toMutableMap()

    // adgLevel对10000求余
    val adgLevel = adg % 10000
    val buildNo = this.buildNo
    val channel = channelId

    val conditionProvider = ConditionProvider(
        guid,
        region,
        deviceUid,
        deviceFpid,
        buildNo,
        channel,
        null,
        0,
        deviceDuid,
        null,
        adgLevel,
        0,
        customMap
    )

    conditionProvider.setApplicationContext(context.applicationContext)
    return conditionProvider
}
